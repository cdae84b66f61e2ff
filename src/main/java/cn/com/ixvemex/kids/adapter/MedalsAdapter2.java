/*
 * Shows each ReceiverInfo as a medal row with a title, tips and five gift images and names, and
 * runs the red packet flow when the medal is tapped. The tap goes through MedalGiftClickListener,
 * which fills the shared fields and calls showRedPacketPopup. That method starts a shaking
 * animation and a DelayedRefreshTask, whose message two seconds later reaches MedalsHandler and
 * calls requestRedPacket. RedPacketCallback then dismisses the popup and, on code 200, calls
 * showGetMedalsDialog, which hands the dialog to the ShareDialogListener. giftId, redPacketPrice,
 * receiverPid and firstLitpic hold the state of the latest tap, and each later step reads them.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ReceiverInfo;
import net.bravatra.library.entity.Receiver_Gift;
import net.bravatra.library.utils.LogUtils;

public class MedalsAdapter2<T> extends GenericListAdapter<T> {
	private Context context;
	/**
	 * Same list as passed to the superclass, cast so that its items must be ReceiverInfo whatever
	 * T is.
	 */
	List<ReceiverInfo> receivers;

	/**
	 * Image of the first gift of the last tapped row, passed on to the share listener.
	 */
	private String firstLitpic = "";
	String giftId;
	/**
	 * Overwritten on every getView call; showRedPacketPopup uses it only as the anchor for a
	 * centred popup.
	 */
	RelativeLayout itemLayout;
	private RelativeLayout redPacketLayout;
	PopupWindow popupWindow;
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that constructed the adapter.
	 */
	Handler handler = new MedalsHandler(this);
	String redPacketPrice;
	/**
	 * Must be set through setShareListener before a claim succeeds, because showGetMedalsDialog
	 * calls it without a null check.
	 */
	ShareDialogListener shareListener;
	String receiverPid;

	public MedalsAdapter2(Context context, List<T> list) {
		super(context, list);
		receivers = (List<ReceiverInfo>) list;
		this.context = context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.medals_item, position);

		TextView medals = (TextView) viewHolder.findView(R.id.medals_item);

		// Forces the medal view visible in case a recycled row had it GONE.
		if (medals.getVisibility() == View.GONE) {
			medals.setVisibility(View.VISIBLE);
		}

		TextView title = (TextView) viewHolder.findView(R.id.medals_item_title);
		// Joins the stage and plan names around fixed text; stage A and plan B give A的#B#习惯完成.
		title.setText(receivers.get(position).getStage_name() + "的#" + receivers.get(position).getPlan_name() + "#习惯完成");

		TextView content = (TextView) viewHolder.findView(R.id.medals_item_content);
		content.setText(receivers.get(position).getTips());

		ImageView medals_item_image1 = (ImageView) viewHolder.findView(R.id.medals_item_image1);
		ImageView medals_item_image2 = (ImageView) viewHolder.findView(R.id.medals_item_image2);
		ImageView medals_item_image3 = (ImageView) viewHolder.findView(R.id.medals_item_image3);
		ImageView medals_item_image4 = (ImageView) viewHolder.findView(R.id.medals_item_image4);
		ImageView medals_item_image5 = (ImageView) viewHolder.findView(R.id.medals_item_image5);
		itemLayout = (RelativeLayout) viewHolder.findView(R.id.medals_item_rl);

		TextView medals_item_text1 = (TextView) viewHolder.findView(R.id.medals_item_text1);
		TextView medals_item_text2 = (TextView) viewHolder.findView(R.id.medals_item_text2);
		TextView medals_item_text3 = (TextView) viewHolder.findView(R.id.medals_item_text3);
		TextView medals_item_text4 = (TextView) viewHolder.findView(R.id.medals_item_text4);
		TextView medals_item_text5 = (TextView) viewHolder.findView(R.id.medals_item_text5);

		// Each receiver must carry at least five gifts, or get(4) throws. Gift 0 fills
		// image1/text1, and so on in order through gift 4 in image5/text5.
		List<Receiver_Gift> gift = receivers.get(position).getGift();
		setGiftName(medals_item_text1, gift.get(0).getGift_name());
		setGiftName(medals_item_text2, gift.get(1).getGift_name());
		setGiftName(medals_item_text3, gift.get(2).getGift_name());
		setGiftName(medals_item_text4, gift.get(3).getGift_name());
		setGiftName(medals_item_text5, gift.get(4).getGift_name());
		// Captured per row so the click can record this row's first image in firstLitpic.
		final String rowLitpic = gift.get(0).getLitpic();
		loadImage(rowLitpic, medals_item_image1);
		loadImage(gift.get(1).getLitpic(), medals_item_image2);
		loadImage(gift.get(2).getLitpic(), medals_item_image3);
		loadImage(gift.get(3).getLitpic(), medals_item_image4);
		loadImage(gift.get(4).getLitpic(), medals_item_image5);

		final View.OnClickListener giftClick = new MedalGiftClickListener(this, position, gift);
		// The wrapper sets firstLitpic before delegating, so all the shared state for this tap is
		// in place when MedalGiftClickListener opens the popup.
		medals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstLitpic = rowLitpic;
				giftClick.onClick(v);
			}
		});
		return viewHolder.getItemView();
	}

	private void setGiftName(TextView tv, String name) {
		tv.setText(name);
	}

	private void loadImage(String url, ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv);
	}

	/**
	 * Opens a full-screen, focusable popup with a translucent dark background, centred in the
	 * window. It rocks the red packet layout between 0° and 60° every 100 ms, reversing on each
	 * repeat, with no end of its own. It then starts DelayedRefreshTask so the claim request
	 * follows two seconds later.
	 */
	final void showRedPacketPopup(View v, String redPacketPrice, String giftId) {
		View view = View.inflate(context, R.layout.medals_dialog, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		redPacketLayout = (RelativeLayout) view.findViewById(R.id.redpapter);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation rotate = new RotateAnimation(0f, 60f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(100);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setRepeatMode(Animation.REVERSE);
		animationSet.addAnimation(rotate);
		redPacketLayout.startAnimation(animationSet);
		new Thread(new DelayedRefreshTask(this)).start();
	}

	/**
	 * Shows the success dialog with the amount from redPacketPrice, then hands the dialog, price,
	 * gift id and first image to the share listener.
	 */
	final void showGetMedalsDialog() {
		Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen2);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.get_medals_dialog, null);
		dialog.setContentView(dialogView);
		dialog.show();
		TextView text = (TextView) dialog.findViewById(R.id.get_medals_text);
		text.setText("恭喜你获取红包" + redPacketPrice + "元");

		shareListener.setOnShare(dialog, redPacketPrice, giftId, firstLitpic);

	}

	public void setShareListener(ShareDialogListener slistener) {
		this.shareListener = slistener;
	}

	public interface ShareDialogListener {
		public void setOnShare(Dialog d, String redPacketPrice, String giftId, String litpic);
	}

	/**
	 * Sends the claim using the fields set by the last tap; RedPacketCallback handles the answer.
	 */
	final void requestRedPacket() {
		LogUtils.log("pid" + receiverPid);
		Api.getMoney(context, redPacketPrice, receiverPid, giftId, new RedPacketCallback(this, context));
	}

}
