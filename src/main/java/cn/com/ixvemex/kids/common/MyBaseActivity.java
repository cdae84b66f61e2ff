/*
 * Base activity that wraps each screen in one shared shell. onCreate inflates the base layout,
 * which has a title bar (back image, second left image, title, right button and right image), a
 * link-state banner, a head line and a content layer. Subclasses call super.onCreate first, then
 * add their own layout with setSubContentView and adjust the bar through the setters. Those
 * setters fail on a null view if called before onCreate. Page analytics start in onResume and end
 * in onPause under pageName, and onDestroy dismisses any loading dialog that is still showing.
 */
package cn.com.ixvemex.kids.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;

import net.bravatra.library.utils.AndroidUtils;

public class MyBaseActivity extends Activity{
	ViewGroup contentLayer;
	Button rightButton;
	TextView titleView;
	private ImageView leftImage;
	private ImageView rightImage;
	private FrameLayout titleLayout;

	private ImageView leftTwoImage;
	protected NotificationManager notificationManager;
	public Dialog loadingDialog;
	/**
	 * One id is shared by all message notifications, so a newer notification replaces the older
	 * one.
	 */
	private static final int NOTIFICATION_ID = 11;
	/**
	 * Page name reported to analytics. Subclasses set it before onResume; otherwise the initial
	 * value is reported.
	 */
	public String pageName="";
	private View headLine;
	private TextView linkStateView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.base);
	  contentLayer=(ViewGroup)findViewById(R.id.layer);
	  rightButton=(Button)findViewById(R.id.right);
	  titleView=(TextView)findViewById(R.id.title);
	  linkStateView=(TextView)findViewById(R.id.linkState);
	  
	  titleLayout=(FrameLayout)findViewById(R.id.fl_title);
	  leftImage=(ImageView)findViewById(R.id.left);
	  rightImage=(ImageView)findViewById(R.id.iv_right);
	  leftTwoImage=(ImageView)findViewById(R.id.left_two);
	  // Default back behaviour. setLeftImageOnClickListener or setLeftButtonOnClickListener
	  // replace it.
	  leftImage.setOnClickListener(new BackClickListener(this));
	  headLine = findViewById(R.id.head_line);
	}
	
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same pageName, so it should not change
		// while the page is visible.
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	public void connectionConflict(){
		
	}
	public void setLeftImage(int resId){
		// findViewById also matches the view itself, and leftImage was found by R.id.left, so this
		// resolves to that same image.
		ImageView leftImage=(ImageView)this.leftImage.findViewById(R.id.left);
		leftImage.setImageResource(resId);
	}
	public void setTitle(CharSequence text){
		titleView.setText(text);
	}
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}
	
	public String getData(){
		return "";
		
	}
	public void setData(String title,String msg,String rightBtn){
		
	}
	public void setLeftImageOnClickListener(View.OnClickListener listener){
		leftImage.setOnClickListener(listener);
	}
	
	
	public void setLeftButtonVisibility(int visibility){
		this.leftImage.setVisibility(visibility);
	}
	
	public void setLeftTwoButtonVisibility(int visibility){
		this.leftTwoImage.setVisibility(visibility);
	}
	
	public void setRightButtonVisibility(int visibility){
		rightButton.setVisibility(visibility);
	}
	
	public void setRightButtonResource(int resId){
		this.rightButton.setBackgroundResource(resId);;
	}
	public void setLeftTwoButtonResource(int resId){
		this.leftTwoImage.setBackgroundResource(resId);;
	}
	
	public void setRightImageResource(int resId){
		this.rightImage.setImageResource(resId);
	}
	public void setRightImageVisibility(int visibility){
		this.rightImage.setVisibility(visibility);
	}
	public void setRightButtonColor(int color){
		this.rightButton.setBackgroundColor(color);
	}
	public void setRightButtonTextColor(int color){
		this.rightButton.setTextColor(color);
	}
	public void RightButtonTextSize(float textSize){
		this.rightButton.setTextSize(textSize);
	}
	public void setRightButtonText(int resId){
		this.rightButton.setText(resId);
	}
	public void setRightButtonText(CharSequence text){
		this.rightButton.setText(text);
	}
	
	public void setRightButtonOnClickListener(View.OnClickListener listener){
		this.rightButton.setOnClickListener(listener);
	}
	public void setRightImageOnClickListener(View.OnClickListener listener){
		this.rightImage.setOnClickListener(listener);
	}
	public void setLeftButtonOnClickListener(View.OnClickListener listener){
		this.leftImage.setOnClickListener(listener);
	}
	public void setLeftButtonTwoOnClickListener(View.OnClickListener listener){
		this.leftTwoImage.setOnClickListener(listener);
	}
	
	
	
	
	public void setSubContentView(int resId){
		setSubContentView(resId,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	

	/**
	 * Inflating with a null parent drops the root layout params from the XML, so the params passed
	 * here set the size. The one-argument form uses MATCH_PARENT in both directions. Each call
	 * appends, so calling twice stacks two layouts in the content layer.
	 */
	public void setSubContentView(int resId,LinearLayout.LayoutParams layout) {
		contentLayer.addView(LayoutInflater.from(this).inflate(resId, null),layout);
	}
	
	public void setSubContentView(View contentView){
		contentLayer.addView(contentView);
	}

	public void setTitleBackgroundColor(int color) {
		titleLayout.setBackgroundColor(color);
	}
	
	public void setHeadLineVisibility(int state){
		headLine.setVisibility(state);
	}
	/**
	 * 设置提示连接状态控件可见性
	 * 
	 * @param visiblity
	 */
	public void setLinkStateVisiblity(int visiblity){
		linkStateView.setVisibility(visiblity);
	}
	/**
	 * 改变linkstateview状态文本
	 * 
	 * @param state
	 */
	public void setLinkStateText(CharSequence state){
		linkStateView.setText(state);
	}
	/**
	 * 改变linkstateview状态文本
	 * 
	 * @param state
	 */
	public void setLinkStateText(int state){
		linkStateView.setText(state);
	}
	/**
	 * 改变linkstateview状态背景颜色
	 * 
	 * @param color
	 */
	public void setLinkStateBackground(int color){
		linkStateView.setBackgroundColor(color);
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, so a showing dialog is not left attached to a finished
		// window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
	/**
	 * Created with each activity, with this activity as the owner that handles disconnects.
	 */
	private EMConnectionListener connectionListener = new ConnectionListener(this);
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * 显示消息提示
	 */
	protected void showMessageNotification(EMMessage message) {
		// Posts only while the app is in the foreground; in the background nothing is shown here.
		if (EasyUtils.isAppRunningForeground(this)) {
			int smallIcon= getApplicationInfo().icon ;
			NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(this).setSmallIcon(smallIcon).setWhen(System.currentTimeMillis()).setAutoCancel(true);

			String notifyText;
			String content=AndroidUtils.getMessageSummary(message, this);
			if(message.getType() == EMMessage.Type.TXT){
				// Bracketed runs of two or three characters are replaced by "[表情]". For example,
				// "hi[ab]" becomes "hi[表情]", while a one-character "[a]" is left as it is.
				content=content.replaceAll("\\[.{2,3}\\]", "[表情]");
			}
			 // The ticker reads "sender: summary".
			 notifyText = message.getFrom()+": "+content;

			mBuilder.setTicker(notifyText);

			Notification notification = mBuilder.build();

			notificationManager.notify(NOTIFICATION_ID, notification);
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}
}
