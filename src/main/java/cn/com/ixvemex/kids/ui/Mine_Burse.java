/*
 * Shows the current user's wallet screen: a list with an inflated header that holds the name, sex
 * icon, avatar, balance and a withdraw button, below a tinted title bar. onCreate shows a loading
 * dialog and builds the views. It then posts one of two message codes to messageHandler, depending
 * on whether UserInfoStore has a user id, and requests the wallet list through Api.getPurse with a
 * BurseInfoCallback. The header background is handled by loadBackgroundImage, processBitmapAsync
 * and blurHeaderBackground, which share the blurredBackground bitmap that onDestroy recycles.
 * While the list scrolls, the title bar's alpha follows how far the header has moved above the
 * status bar.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.Burse_info;
import net.bravatra.library.api.Api;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.blureffect.BlurUtils;

/**
 * 我的钱包
 *
 */
public class Mine_Burse extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * These are the message codes posted by dispatchInitMessage: 62 when no user id is stored and
     * 63 when one is.
     */
    private final int msgWhatNoUser = 62;
    private final int msgWhatHasUser = 63;
    private final int msgWhatReserved = 64;
    ListView listView;
    List<Burse_info> burseInfoList = new ArrayList<Burse_info>();
    // 网络载入进度Dialog
    Dialog loadingDialog = null;
    private RelativeLayout titleBarLayout;
    /**
     * This is the last alpha applied to the title bar. Starting at -1 lets the first value
     * computed in onScroll differ from it, so that value is applied.
     */
    private int titleAlpha = -1;
    private static String walletTitle = "我的钱包";
    /**
     * This is a fallback used until initViews reads the real status bar height from AndroidUtils.
     */
    int statusBarHeight = 50;
    private ImageView titleRightImage;
    private ImageView titleLeftImage;
    private TextView usernameView;
    private TextView sexView;
    private TextView drawMoneyView;
    TextView moneyView;
    Handler messageHandler = new BurseImageHandler(this);
    CircleImageView avatarImage;
    // 背景
    ImageView backgroundImage;
    String userId;
    /**
     * The same array is reused by every getLocationOnScreen call in onScroll, so scrolling
     * allocates no new array per frame. Index 1 holds the header's y position on screen.
     */
    int[] scrollLocation = new int[2];
    // screen width
    int screenWidth;
    // 模糊后的背景
    Bitmap blurredBackground;
    // 是否已触发加载更多
    private boolean isLoadingMore;
    // 运行上下文与Activity相同，使用Activity.this，传入this
    Context context;

    /**
     * 开始消息的派发
     */
    private void dispatchInitMessage() {
        // blurHeaderBackground scales its bitmap to screenWidth, so it needs this assignment to
        // have run first; before it, the field is 0.
        screenWidth = AndroidUtils.getScreenWidth(Mine_Burse.this);
        userId = UserInfoStore.getInstance().getUserId();

        // A null or empty id takes the no-user path. Both branches only post a message, so the
        // real work happens when messageHandler handles the message, not here.
        if (TextUtils.isEmpty(userId)) {
            Message message = new Message();
            message.what = msgWhatNoUser;
            messageHandler.sendMessage(message);
        } else {
            // 有用户登录
            Message message = new Message();
            message.what = msgWhatHasUser;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        statusBarHeight = AndroidUtils.getStatusBarHeight(this);
        ((TextView) findViewById(R.id.mine_title_text)).setText(walletTitle);
        titleLeftImage = (ImageView) findViewById(R.id.title_left);


        titleBarLayout = (RelativeLayout) findViewById(R.id.burse_rl);
        titleBarLayout.setBackgroundColor(Color.argb(titleAlpha, 233,
                131, 215));
        listView = (ListView) findViewById(R.id.burse_listview);
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // rows; onScroll tracks its position through backgroundImage.
        View headView = getLayoutInflater().inflate(R.layout.burse_head, null);
        listView.addHeaderView(headView);
        usernameView = (TextView) headView.findViewById(R.id.mine_username);
        usernameView.setText(UserInfoStore.getInstance().getUsername());
        sexView = (TextView) headView.findViewById(R.id.mine_sex);
        // updateSexIcon calls equals on this value, so the store must return a non-null sex here.
        updateSexIcon(UserInfoStore.getInstance().getSex());
        titleRightImage = (ImageView) findViewById(R.id.title_right);
        ImageView editImage = (ImageView) headView.findViewById(R.id.mine_edit);
        editImage.setVisibility(View.GONE);
        drawMoneyView = (TextView) headView.findViewById(R.id.draw_money);
        moneyView = (TextView) headView.findViewById(R.id.monery);

        avatarImage = (CircleImageView) headView.findViewById(R.id.mine_image);
        backgroundImage = (ImageView) headView
                .findViewById(R.id.mine_background_image);

        listView.setOnScrollListener(this);
        titleLeftImage.setOnClickListener(this);
        drawMoneyView.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        // The right title image gets a listener but is hidden, and onClick has no case for its id.
        titleRightImage.setVisibility(View.GONE);
    }

    /**
     * 根据性别，更新性别符号显示
     *
     * @param sex 性别
     */
    private void updateSexIcon(String sex) {
        // 设置性别
        if (sex.equals("男")) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.boy);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are first
            // set to its minimum size; without this the icon would not show.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            sexView.setCompoundDrawables(drawableLeft, null, null, null);
        } else if (sex.equals("女")) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.girl);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            sexView.setCompoundDrawables(drawableLeft, null, null, null);
        } else if (sex.equals("保密")) {
            sexView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 加载背景关联图片
     *
     * @param imageUrl 图像URL
     */
    final void loadBackgroundImage(String imageUrl) {
        // Loading is asynchronous, and the result comes back through BurseImageLoadingListener,
        // which holds this activity.
        ImageLoader.getInstance().loadImage(imageUrl,
                new BurseImageLoadingListener(Mine_Burse.this));
    }

    /**
     * 模糊背景
     */
    @TargetApi(16)
    final void blurHeaderBackground() {

        // The bundled default header image is decoded through the context field, so this only
        // works after onCreate has assigned it.
        Bitmap statBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.head_default_bg);
        // The image is blurred with radius 12 and then stretched to the screen width and a height
        // of 305 dp.
        blurredBackground = BlurUtils.blur(statBitmap, 12);
        // 适应屏幕
        blurredBackground = PhotoUtils.scaleBitmap(blurredBackground,
                screenWidth, AndroidUtils.dp2px(context, 305.0F));
        // View.setBackground exists only from API 16 onward, which is why the method carries the
        // TargetApi annotation.
        backgroundImage.setBackground(AndroidUtils.bitmapToDrawable(
                blurredBackground, context));
    }

    /**
     * 异步处理bitmap模糊化
     *
     * @param bitmap
     */

    void processBitmapAsync(Bitmap bitmap) {
        // Each call starts its own new thread, so the blur stays off the UI thread.
        new Thread(new BurseBlurTask(Mine_Burse.this, bitmap)).start();
    }


    /**
     * 加载我的钱包列表
     */
    private void loadBurseList() {
        Api.getPurse(this, new BurseInfoCallback(this, this));
    }


    /*
      在activity销毁的时候，清除掉bitmap，避免内存泄漏
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This frees the bitmap's pixel memory once the screen is gone. The null check covers the
        // case where the activity is destroyed before any blur has run.
        if (blurredBackground != null) {
            blurredBackground.recycle();
            blurredBackground = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.burse);
        // createLoadingDialog below and blurHeaderBackground both read context, so it is assigned
        // before anything else.
        context = this;


        // 创建载入框
        if (loadingDialog == null) {
            loadingDialog = AndroidUtils.createLoadingDialog(context);
        }
        // 显示载入框
        loadingDialog.show();

        // initViews runs before the message dispatch and the list request, so the views are looked
        // up before the handler or the callback receives any work.
        ShareHelper.configureShareSdk(this);

        // 初始页面
        initViews();

        // 开始消息的派发
        dispatchInitMessage();

        // 加载我的列表
        loadBurseList();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 根据滚动情况，改变Title的运动

        backgroundImage.getLocationOnScreen(scrollLocation);
        LogUtils.e(scrollLocation[1] + "=======");
        // Worked example: with the header top at y -100 and a status bar height of 50, the alpha
        // is 0 - (-100 - 50) = 150. At y -300 it would be 350, which is then clamped.
        int changeAlpha = (0 - (scrollLocation[1] - statusBarHeight));
        // Only the upper end is clamped, so once the value passes 255 the bar stays fully opaque.
        if (changeAlpha <= 255) {
            changeAlpha = changeAlpha;
        } else {
            changeAlpha = 255;
        }

        // 背景Title颜色改变
        if (titleAlpha != changeAlpha) {
            titleBarLayout.setBackgroundColor(Color.argb(changeAlpha, 233,
                    131, 215));
            titleAlpha = changeAlpha;
        }

        // totalItemCount counts the header as well, so this becomes true once the last item of the
        // list, header included, is on screen.
        boolean lastItemInScreen = firstVisibleItem + visibleItemCount >= totalItemCount;

        if (!isLoadingMore && lastItemInScreen) {

            LogUtils.d("onScroll lastInScreen - so load more", new Object[0]);

            // Nothing in this class clears the flag, so the log fires once and no further request
            // is made here.
            isLoadingMore = true;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            // 提现
            case R.id.draw_money:
                // Withdrawing only shows a notice about the 30-yuan minimum; the balance is not
                // checked.
                ToastUtils.showToast(getApplicationContext(), "金额大于30元才能提现哦!");
                break;
        }

    }

}
