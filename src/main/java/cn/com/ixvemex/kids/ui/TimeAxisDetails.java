/*
 * Shows the details of one article, identified by the "art_id" extra, and lets the user comment on
 * it, like or unlike it, delete it, and browse its images. onCreate reads the extras, sets up the
 * views and listeners, then calls loadDetails, which hands the Api.showArticle result to a
 * callback object built with this activity. bindData then fills the screen from blackboardInfo.
 * onClick sends each tap to a tab switch over the shared commentItems list, the input bar, a like
 * toggle, a comment post or the image viewer. Leaving through the title's left button or the back
 * key returns a RESULT_OK intent that carries the article's counts.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.CommentAdapter;
import cn.com.ixvemex.kids.adapter.ThumbnailAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.holder.LayoutAdapter;
import cn.com.ixvemex.kids.holder.ThumbnailHolder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.BlackboardDetailsInfo;
import net.bravatra.library.entity.CommentInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.LookDetailsInfo;
import net.bravatra.library.entity.LookZanInfo;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.RoundImageView;
import net.bravatra.library.view.ScrollListView;
import net.bravatra.library.view.XCFlowLayout;

/**
 * "评论"界面
 *
 */
public class TimeAxisDetails extends MyBaseActivity implements View.OnClickListener {
    /**
     * Read from the "art_id" extra in onCreate and sent with every Api call here; it is null if
     * the extra is absent.
     */
    String artId;
    /**
     * Not assigned anywhere in this class and package-visible. onClick and onKeyDown check it for
     * null, but bindData and openImageViewer assume it is already set.
     */
    BlackboardDetailsInfo blackboardInfo;
    private RecyclerViewPager imagePager;
    private DisplayImageOptions imageOptions;
    private CircleImageView headImage;
    private RoundImageView bigThumbnail;
    private TextView userNameText, publishTimeText, contentText, bonusCountText,
            commentCountText, praiseCountText, imageCountText;
    private TextView deleteButton;
    private RelativeLayout commentLayout, praiseLayout;
    private LinearLayout sendBonusLayout, praiseButtonLayout, controlLayout,
            commentButtonLayout, inputLayout;
    private LinearLayout leftTabLine, rightTabLine;
    private ScrollListView commentListView;
    /**
     * One list that holds either the comment rows or the like rows, depending on the selected tab.
     * commentAdapter must be built on this same instance for the clear-and-refill steps to show
     * up.
     */
    private ItemList<LookDetailsInfo> commentItems = new ItemList<>();
    private CommentAdapter commentAdapter;
    private DisplayImageOptions headImageOptions;
    EditText messageInput;
    private View noneLine;
    private TextView cancelButton, sendButton, sendMsgButton;
    private LinearLayout detailsLayout;
    private XCFlowLayout tagCloud;
    /**
     * showComment comes from the "isComment" extra and decides whether the keyboard task is
     * scheduled. liked mirrors the server's is_zan and picks "add" or "del" in toggleLike.
     */
    private boolean showComment, liked = false;
    private Intent resultIntent;
    private int screenWidth;
    private ThumbnailAdapter thumbnailAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView praiseIcon, inputPraiseIcon;
    private ImageView likeIcon, authorityIcon;
    private List<ThumbnailInfo> thumbnails = new ArrayList<>();
    private Dialog transparentLoadingDialog;//透明加载框
    /**
     * Created only when showComment is true. onDestroy cancels it so the pending task cannot run
     * after the activity is gone.
     */
    private Timer keyboardTimer;
    Dialog progressDialog;
    PersonTimeAxis timeAxis;
    private ThumbnailHolder.ItemClickCallback thumbnailListener = new ThumbnailItemClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras must be read before initViews, because initViews reads showComment.
        // loadDetails runs last so every view exists before the request's callback can bind data.
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_time_axis_details);
        timeAxis = PersonTimeAxis.getInstance();
        pageName = "评论详情界面";
        artId = getIntent().getStringExtra("art_id");
        showComment = getIntent().getBooleanExtra("isComment", false);
        resultIntent = new Intent();
        screenWidth = AppUtils.getDisplayMetrics(this).widthPixels;
        imageOptions = DisplayUtils.getImageOptions();
        // The corner radius is half the head image's size, so the corners become a full circle.
        // For example, a size of 96 px gives a radius of 48.
        headImageOptions = DisplayUtils.getRoundImageOptions(getResources()
                .getDimensionPixelSize(R.dimen.head_width_height) / 2);
        ShareHelper.configureShareSdk(TimeAxisDetails.this);
        initTitleBar();
        initViews();
        initListeners();
        loadDetails();
    }

    private void initTitleBar() {
        setTitle("评论详情");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonOnClickListener(this);
        setRightButtonVisibility(View.GONE);
        setRightButtonText("分享");
    }

    @SuppressWarnings("unused")
    private void shareArticle(String title, String content) {
        ShareHelper.configureShareSdk(this);
        ShareHelper.shareToAllPlatforms(TimeAxisDetails.this, title,
                "来自看孩子分享", "http://download.example/ios/app.html",
                "http://download.example/ios/app.html", 0, content, null);
    }

    private void initViews() {
        imagePager = (RecyclerViewPager) findViewById(R.id.mRecyclerView);
        detailsLayout = (LinearLayout) findViewById(R.id.rl_details);
        headImage = (CircleImageView) findViewById(R.id.ci_head);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        authorityIcon = (ImageView) findViewById(R.id.iv_authority);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        inputPraiseIcon = (ImageView) findViewById(R.id.iv_input_praisei);
        likeIcon = (ImageView) findViewById(R.id.iv_3);
        publishTimeText = (TextView) findViewById(R.id.tv_publishTime);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        tagCloud = (XCFlowLayout) findViewById(R.id.tagCloud);
        commentListView = (ScrollListView) findViewById(R.id.commentlist);
        imageCountText = (TextView) findViewById(R.id.tv_ImageCount);
        bigThumbnail = (RoundImageView) findViewById(R.id.iv_thumbnail_big);
        contentText = (TextView) findViewById(R.id.tv_content);
        bonusCountText = (TextView) findViewById(R.id.tv_bonusCount);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
        commentCountText = (TextView) findViewById(R.id.tv_commentsCount);
        praiseLayout = (RelativeLayout) findViewById(R.id.rl_praise);
        praiseCountText = (TextView) findViewById(R.id.tv_praiseCount);
        leftTabLine = (LinearLayout) findViewById(R.id.ll_line_left);
        rightTabLine = (LinearLayout) findViewById(R.id.ll_line_right);
        noneLine = findViewById(R.id.line_none);
        sendBonusLayout = (LinearLayout) findViewById(R.id.ll_sendBonus);
        praiseButtonLayout = (LinearLayout) findViewById(R.id.ll_praise);
        commentButtonLayout = (LinearLayout) findViewById(R.id.ll_comment);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control);
        inputLayout = (LinearLayout) findViewById(R.id.input);
        sendButton = (TextView) findViewById(R.id.send);
        sendMsgButton = (TextView) findViewById(R.id.sendmsg);
        cancelButton = (TextView) findViewById(R.id.cancel);
        messageInput = (EditText) findViewById(R.id.et_message);
        // The Timer runs ShowKeyboardTask once, 998 ms later, on the Timer's own background thread
        // rather than the UI thread.
        if (showComment) {
            keyboardTimer = new Timer();
            keyboardTimer.schedule(new ShowKeyboardTask(this), 998);
        }
    }

    private void initListeners() {
        deleteButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        sendBonusLayout.setOnClickListener(this);
        praiseButtonLayout.setOnClickListener(this);
        inputPraiseIcon.setOnClickListener(this);
        commentButtonLayout.setOnClickListener(this);
        bigThumbnail.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        thumbnailAdapter = new ThumbnailAdapter(this, thumbnails);
        thumbnailAdapter.setOnThumbnailClickListener(thumbnailListener);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // A new list is assigned just before the adapter is built, so the adapter and every later
        // clear() and add() share the same instance.
        commentItems = new ItemList<>();
        commentAdapter = new CommentAdapter(this, commentItems);
        commentListView.setAdapter(commentAdapter);
        // This local, non-reversed horizontal manager is the one attached to imagePager. It hides
        // the field of the same name inside this method.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        imagePager.setLayoutManager(linearLayoutManager);
        imagePager.setHasFixedSize(true);
        imagePager.setLongClickable(true);
    }

    /**
     * blackboardInfo and its author info must be non-null, and getPublishtime must parse as a
     * long, or Long.parseLong throws NumberFormatException. getComment must also be non-null for
     * the for-each loop below.
     */
    final void bindData() {
        detailsLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(
                blackboardInfo.getAuthor_info().getFace(), headImage);
        userNameText.setText(blackboardInfo.getAuthor_info().getNickname());
        publishTimeText.setText(DisplayUtils.formatTime(Long.parseLong(blackboardInfo
                .getPublishtime())));

        // The delete button, and the authority icon when view is "2", appear only when the stored
        // user id equals the article's userid. Because equals is called on the stored id, that id
        // must be non-null.
        if (UserInfoStore.getInstance().getUserId()
                .equals(blackboardInfo.getUserid())) {
            deleteButton.setVisibility(View.VISIBLE);
            if ("2".equals(blackboardInfo.getView())) {
                authorityIcon.setVisibility(View.VISIBLE);
            }
        }
        // Chooses the image layout. More than one large picture uses the pager: with 3 pictures
        // the counter reads "1/3". Exactly one small picture shows bigThumbnail, loaded from the
        // first large picture. Zero small pictures hides all image views. If none of these cases
        // match, for example when the small list is null, visibility stays as the layout set it.
        if (blackboardInfo.getLarge_pic() != null
                && blackboardInfo.getLarge_pic().size() > 1) {
            bigThumbnail.setVisibility(View.GONE);
            imagePager.setVisibility(View.VISIBLE);
            if (blackboardInfo.getLarge_pic().size() > 1) {
                imageCountText.setText("1/" + blackboardInfo.getLarge_pic().size());
            } else {
                imageCountText.setVisibility(View.GONE);
            }
            // Every URL becomes a ThumbnailInfo with select 0. The list is local and hides the
            // field of the same name.
            List<ThumbnailInfo> thumbnails = new ArrayList<>();
            for (int i = 0; i < blackboardInfo.getLarge_pic().size(); i++) {
                ThumbnailInfo t = new ThumbnailInfo();
                t.setUrl(blackboardInfo.getLarge_pic().get(i));
                t.setSelect(0);
                thumbnails.add(t);
            }
            final LayoutAdapter adapter = new LayoutAdapter(this, imagePager, thumbnails);
            imagePager.setAdapter(adapter);
            adapter.setOnItemClickListener(new BlackboardImageClickListener2(this));

            // Each call to bindData adds another scroll listener and another layout-change
            // listener to the same pager.
            imagePager.addOnScrollListener(new CarouselScrollListener(this));
            imagePager.addOnLayoutChangeListener(new PagerLayoutChangeListener(this));
        } else if (blackboardInfo.getLit_pic() != null
                && blackboardInfo.getLit_pic().size() == 1) {
            imageCountText.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            bigThumbnail.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    blackboardInfo.getLarge_pic().get(0), bigThumbnail,
                    imageOptions);
        } else if (blackboardInfo.getLit_pic() != null
                && blackboardInfo.getLit_pic().size() == 0) {
            imageCountText.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            bigThumbnail.setVisibility(View.GONE);
        }
        contentText.setText(blackboardInfo.getContent());
        bonusCountText.setText(blackboardInfo.getHongbao_count());
        commentCountText.setText(blackboardInfo.getComment_count());
        praiseCountText.setText(blackboardInfo.getZan_count());
        leftTabLine.setVisibility(View.VISIBLE);
        rightTabLine.setVisibility(View.GONE);
        // Rebinding always resets the list to the comments tab, matching the left tab line shown
        // just above.
        commentItems.clear();
        for (CommentInfo c : blackboardInfo.getComment()) {
            LookDetailsInfo l = new LookDetailsInfo();
            l.setContent(c.getContent());
            l.setFace(c.getFace());
            l.setNickname(c.getNickname());
            l.setPosttime(c.getPosttime());
            commentItems.add(l);
        }
        // setPosition(0) is called before notifyDataSetChanged, so the adapter redraws with
        // position 0 set.
        commentAdapter.setPosition(0);
        commentAdapter.notifyDataSetChanged();
        // The tag is trimmed only for the empty check; the split uses the raw string on single
        // spaces. For example, "art music" gives two chips, while " art" or "art  music" also
        // produce an empty-text chip.
        if (blackboardInfo.getTag() != null
                && !TextUtils.isEmpty(blackboardInfo.getTag().trim())) {
            String[] tagName = blackboardInfo.getTag().split(" ");
            tagCloud.setVisibility(View.VISIBLE);
            // One params object is shared by every chip. Its margins are 5 raw pixels, not dp.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 5;
            margin.topMargin = 5;
            margin.bottomMargin = 5;
            // Old chips are removed so that a second bind does not duplicate them.
            tagCloud.removeAllViews();
            for (int i = 0; i < tagName.length; i++) {
                TextView textView = new TextView(this);
                textView.setText(tagName[i]);
                textView.setTextSize(12);
                textView.setTag(i);
                textView.setTextColor(getResources().getColor(R.color.common_look_text_color));
                textView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.textview_bg));
                textView.setOnClickListener(new EmptyClickListener(this));
                tagCloud.addView(textView, margin);
            }
        } else {
            tagCloud.setVisibility(View.GONE);
        }

        // Only the exact string "0" counts as not liked. Any other value, including null, sets
        // liked to true and picks the other pair of fixed drawable resources.
        if ("0".equals(blackboardInfo.getIs_zan())) {
            liked = false;
            ImageLoader.getInstance().displayImage("drawable://2130837855",
                    likeIcon);
            ImageLoader.getInstance().displayImage("drawable://2130837845",
                    inputPraiseIcon);
        } else {
            liked = true;
            ImageLoader.getInstance().displayImage("drawable://2130837856",
                    likeIcon);
            ImageLoader.getInstance().displayImage("drawable://2130837846",
                    inputPraiseIcon);
        }

    }


    /**
     * Acts only when the pager starts settling. It takes the first visible item position from the
     * LinearLayoutManager and passes it to LayoutAdapter.getUrl2; every other state is ignored.
     * The adapter and layout manager must be those types, or the casts throw.
     */
    void handlePagerState(RecyclerView r, int newState) {
        LayoutAdapter adapter = (LayoutAdapter) r.getAdapter();
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING: {
                final int mCurrentPositionOffsetPixels = ((LinearLayoutManager) r.getLayoutManager()).findFirstVisibleItemPosition();
                LogUtils.e("***" + r.getTag() + "****" + mCurrentPositionOffsetPixels);
                adapter.getUrl2(mCurrentPositionOffsetPixels);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the full large and small picture lists plus the tapped index to ImagesShow. Both
     * lists must be non-null. FLAG_ACTIVITY_CLEAR_TOP reuses an existing ImagesShow in the task
     * and clears any activities above it.
     */
    void openImageViewer(int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("data",
                blackboardInfo.getLarge_pic().toArray(
                        new String[blackboardInfo.getLarge_pic().size()]));
        bundle.putStringArray("dataThumbnail",
                blackboardInfo.getLit_pic().toArray(
                        new String[blackboardInfo.getLit_pic().size()]));
        bundle.putInt("index", position);
        Intent intent = new Intent(this, ImagesShow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds the same result as onKeyDown, so keep the two in step. "shareCount" carries
            // zan_count, "comment_count" carries comment_count and "isZan" carries is_zan. All
            // three stay "0" when blackboardInfo or its zan count is null.
            case R.id.left:
                String shareCount = "0";
                String commentCount = "0";
                String zanCount = "0";
                if (blackboardInfo != null
                        && blackboardInfo.getZan_count() != null) {
                    shareCount = blackboardInfo.getZan_count();
                    commentCount = blackboardInfo.getComment_count();
                    zanCount = blackboardInfo.getIs_zan();
                }
                Intent intent = new Intent();
                intent.putExtra("blackboardDetailsType", 2);
                intent.putExtra("art_id", artId);
                intent.putExtra("shareCount", shareCount);
                intent.putExtra("comment_count", commentCount);
                intent.putExtra("isZan", zanCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            // Switches to the comments tab by rebuilding the shared list from blackboardInfo's
            // comments.
            case R.id.rl_comment:
                leftTabLine.setVisibility(View.VISIBLE);
                rightTabLine.setVisibility(View.GONE);
                commentItems.clear();
                if (blackboardInfo != null) {
                    for (CommentInfo c : blackboardInfo.getComment()) {
                        LookDetailsInfo l = new LookDetailsInfo();
                        l.setContent(c.getContent());
                        l.setFace(c.getFace());
                        l.setNickname(c.getNickname());
                        l.setPosttime(c.getPosttime());
                        commentItems.add(l);
                    }
                }
                commentAdapter.notifyDataSetChanged();
                break;
            // Switches to the likes tab. These rows set only face and nickname, so content and
            // post time stay unset for the adapter.
            case R.id.rl_praise:
                leftTabLine.setVisibility(View.GONE);
                rightTabLine.setVisibility(View.VISIBLE);
                commentItems.clear();
                if (blackboardInfo != null) {
                    for (LookZanInfo c : blackboardInfo.getZan()) {
                        LookDetailsInfo l = new LookDetailsInfo();
                        l.setFace(c.getFace());
                        l.setNickname(c.getNickname());
                        commentItems.add(l);
                    }
                }
                commentAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_sendBonus:
                sendBonus();
                break;
            // Both the icon inside the input bar and the praise button toggle the like.
            case R.id.iv_input_praisei:
            case R.id.ll_praise:
                toggleLike();
                break;
            // Swaps the control bar for the input bar and focuses the text field. The keyboard is
            // not shown from here.
            case R.id.ll_comment:
                controlLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                messageInput.requestFocus();
                break;
            case R.id.iv_thumbnail_big:
                openImageViewer(0);
                break;
            // Undoes the ll_comment step: it hides the keyboard, brings back the control bar and
            // clears any draft text.
            case R.id.cancel:
                AppUtils.hideSoftInput(this, messageInput);
                controlLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                messageInput.setText("");
                break;
            case R.id.send:
                sendComment();
                break;
            case R.id.sendmsg:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside tap, so only its cancel or confirm
     * button closes it.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        TextView hintText = (TextView) dialog.findViewById(R.id.hint);
        hintText.setText(R.string.hint_delete);
        dialog.findViewById(R.id.cancel).setOnClickListener(
                new DialogDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(
                new DialogConfirmListener2(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends Api.deleteItem for artId, with the reply handled by BlackboardSubmitCallback.
     */
    final void loadComments() {
        Api.deleteItem(this, artId, new BlackboardSubmitCallback(this,this));
    }

    private void sendBonus() {
    }

    /**
     * Rejects only an empty string. Text made only of spaces is still posted, and the input is not
     * cleared here.
     */
    private void sendComment() {
        String messageStr = messageInput.getText().toString();
        if (TextUtils.isEmpty(messageStr)) {
            ToastUtils.showToast("评论内容不能为空");
        } else {
            AppUtils.hideSoftInput(this, messageInput);
            Api.postReview(this,artId, messageStr, "add", new CommentSendCallback(this,this));
        }
    }

    final void loadDetails() {
        Api.showArticle(this,artId,new BlackboardDetailsCallback(this,this));
    }

    /**
     * The type is chosen from liked, which only bindData updates. Until the details are rebound,
     * repeated taps send the same type again.
     */
    private void toggleLike() {
        String type = liked ? "del" : "add";
        Api.praise(this,artId,type,new BlackboardActionCallback(this,this) );
    }

    @SuppressWarnings("unused")
    private void shareArticle(String title, String content, final String imageUrl) {
        ShareHelper.shareToAllPlatforms(TimeAxisDetails.this, title + " ",
                "来自“看孩子”分享", imageUrl, imageUrl, 0, content, null);
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(TimeAxisDetails.this,new BlackboardDetailsShareListener(this));
    }

    /**
     * Only the first press of the back key is handled here; key repeats and all other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            String shareCount = "0";
            String commentCount = "0";
            String zanCount = "0";
            if (blackboardInfo != null
                    && blackboardInfo.getZan_count() != null) {
                shareCount = blackboardInfo.getZan_count();
                commentCount = blackboardInfo.getComment_count();
                zanCount = blackboardInfo.getIs_zan();
            }
            Intent intent = new Intent();
            intent.putExtra("blackboardDetailsType", 2);
            intent.putExtra("art_id", artId);
            intent.putExtra("shareCount", shareCount);
            intent.putExtra("comment_count", commentCount);
            intent.putExtra("isZan", zanCount);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The share SDK returns a handler only for request codes it owns, so results for other
     * requests are not forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pass the result on to the share SDK's SSO handler
        com.umeng.socialize.sso.UMSsoHandler ssoHandler = ShareHelper.shareController
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the transparent loading dialog once and starts its frame animation, but does not
     * show it. The image in R.id.load must hold an AnimationDrawable, or the cast throws.
     */
    public void initDialog() {
        if (transparentLoadingDialog == null) {
            transparentLoadingDialog = new Dialog(this,
                    R.style.dialog_transparent);
            transparentLoadingDialog.setContentView(R.layout.dialog_loading);
            ImageView gifImageView = (ImageView) transparentLoadingDialog
                    .findViewById(R.id.load);
            AnimationDrawable drawable = (AnimationDrawable) gifImageView
                    .getDrawable();
            drawable.start();
        }
    }

    /**
     * Creates the loading dialog once and makes it impossible to dismiss by tap or the back key.
     * It is not shown here.
     */
    private void initLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.dialog_loading);
            progressDialog.setContentView(R.layout.dialog_loading_2);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }
    /**
     * Stops the keyboard timer, then dismisses the transparent dialog if it is visible, so its
     * window does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        if (transparentLoadingDialog != null) {
            if (transparentLoadingDialog.isShowing()) {
                transparentLoadingDialog.dismiss();
            }
            transparentLoadingDialog = null;
        }
    }
}
