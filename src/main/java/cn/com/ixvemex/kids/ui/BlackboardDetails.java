/*
 * Shows one blackboard post identified by the "art_id" extra and lets the viewer comment on it,
 * praise it, share it, play its video or, as author, delete it. onCreate binds the views, then
 * calls loadDetails, which hands a BlackboardDetailsResponse to Api.showArticle; bindData fills
 * the screen from the blackboardInfo field, so that field must be set before bindData runs.
 * Praise, comment and delete requests go through Api calls with their own response objects.
 * Leaving by the title bar's left button or the Back key returns the praise count, comment count,
 * praise state and up to two comments as the activity result.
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
import android.widget.VideoView;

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
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.ProgressWheel;
import net.bravatra.library.view.ScrollListView;
import net.bravatra.library.view.XCFlowLayout;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Blackboard details
 */
public class BlackboardDetails extends MyBaseActivity implements View.OnClickListener
{
    VideoView videoView;
    Dialog progressDialog;
    private ScrollListView commentList;

    private Dialog spinnerDialog;

    /**
     * adapter of the image pager
     */
    LayoutAdapter imageAdapter;

    private XCFlowLayout tagCloud;

    private CommentAdapter commentAdapter;

    private LinearLayout inputLayout;
    EditText messageInput;
    private TextView sendButton;

    /**
     * Backing list of commentAdapter; initViews replaces it once before the adapter is built, and
     * every later refresh clears and refills this same instance so the adapter sees the changes
     * without being rebuilt.
     */
    private ItemList<LookDetailsInfo> commentData = new ItemList<LookDetailsInfo>();

    private List<ThumbnailInfo> thumbnails = new ArrayList<ThumbnailInfo>();

    /**
     * details data
     */
    BlackboardDetailsInfo blackboardInfo;
    String artId;

    private Intent intent;
    private LinearLayout detailsLayout;
    private RecyclerViewPager imagePager;
    private TextView imageCountView;
    private TextView contentView;
    private TextView commentCountView;
    private TextView deleteView;
    private LinearLayout controlLayout;
    private ImageView praiseIcon;
    private ImageView inputPraiseIcon;
    private RelativeLayout videoLayout;
    ImageView videoControl;
    ProgressWheel loadingView;
    private FlowLayout zanLayout;
    private ImageView videoThumbnail;
    /**
     * Set from the "GONEDELETE" extra; when true bindData keeps the delete button hidden even for
     * the author.
     */
    private boolean hideDelete;
    private TextView publishTimeView;
    private TextView userNameView;
    private CircleImageView headImage;
    private ImageView authorityIcon;

    private DisplayImageOptions avatarOptions; // head options

    /**
     * Set from the "isComment" extra; when true findViews schedules a BlackboardShowKeyboardTask.
     */
    private boolean showCommentOnOpen;
    private boolean fromHabit = false;// 如果是从习惯小组界面进入详情，
                                      // 在本详情界面中就不显示删除键。

    private int screenWidth;
    private LinearLayoutManager layoutManager;
    /**
     * Mirrors the post's praise state from the last bindData; togglePraise reads it to choose
     * between adding and removing the praise.
     */
    private boolean liked = false;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setSubContentView(R.layout.ui_blackboard_details);
        pageName = "看看详情界面";

        // Every request this screen sends (details, praise, comment, delete, share link) is keyed
        // by this id.
        artId = getIntent().getStringExtra("art_id");
        showCommentOnOpen = getIntent().getBooleanExtra("isComment", false);

        fromHabit = getIntent().getBooleanExtra("isFromeHabit", false);
        hideDelete = getIntent().getBooleanExtra("GONEDELETE", false);

        intent = new Intent();

        screenWidth = AppUtils.getDisplayMetrics(this).widthPixels;

        // Half of the head_width_height dimension is passed as the rounding radius for avatar
        // images.
        avatarOptions = DisplayUtils.createRoundedOptions(getResources().getDimensionPixelSize(R.dimen.head_width_height) / 2); // head
                                                                                                            // options

        ShareHelper.configureShareSdk(this);

        initTitleBar();

        // findViews must run after setSubContentView has inflated the layout, and initViews after
        // findViews, because it attaches listeners and adapters to the views found there.
        findViews();

        initViews();

        // Issued last, once the list adapters exist.
        loadDetails();
    }

    private void initTitleBar()
    {
        setTitle("查看详情");

        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonOnClickListener(this);

        // The share icon gets its image and listener but starts hidden; onClick shares through the
        // iv_right case when it is clicked.
        setRightImageVisibility(View.GONE);
        setRightImageResource(R.drawable.share);
        setRightImageOnClickListener(this);
    }

    private void shareBlackboard()
    {
        // The shared link embeds the current user's id and this post's id.
        String url =
                "http://share.example/index.php?s=home/share/look/uid/" + UserInfoStore.getInstance().getUserId() + "/art_id/"
                        + artId;
        String imageUrl = "";
        int imageRes = 0;
        // With no large pictures the share falls back to the launcher icon resource and an empty
        // image URL; otherwise it passes the first large picture's URL with resource 0.
        // blackboardInfo must be non-null here.
        if (blackboardInfo.getLarge_pic() == null || blackboardInfo.getLarge_pic().size() <= 0)
        {
            imageUrl = "";
            imageRes = R.drawable.ic_launcher;
        }
        else
        {
            imageUrl = blackboardInfo.getLarge_pic().get(0);
        }

        ShareHelper.shareToAllPlatforms(this, "我在【看孩子】上发布了新的看看，你也来看看吧!", "看孩子：习惯养成，成长陪伴！", url, //
                url, imageRes, imageUrl, null);
        // Toasts from the share controller are switched off before the panel opens; the share
        // result goes to BlackboardShareListener.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new BlackboardShareListener(this));
    }

    private void findViews()
    {
        detailsLayout = (LinearLayout) findViewById(R.id.rl_details);
        // userInfo
        headImage = (CircleImageView) findViewById(R.id.ci_head);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        authorityIcon = (ImageView) findViewById(R.id.iv_authority);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        inputPraiseIcon = (ImageView) findViewById(R.id.iv_input_praisei);
        publishTimeView = (TextView) findViewById(R.id.tv_publishTime);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        // tags
        tagCloud = (XCFlowLayout) findViewById(R.id.tagCloud);
        commentList = (ScrollListView) findViewById(R.id.commentlist);

        imagePager = (RecyclerViewPager) findViewById(R.id.recyclerViewPager);
        imageCountView = (TextView) findViewById(R.id.tv_ImageCount);
        contentView = (TextView) findViewById(R.id.tv_content);
        commentCountView = (TextView) findViewById(R.id.tv_commentsCount);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control);
        inputLayout = (LinearLayout) findViewById(R.id.input);
        messageInput = (EditText) findViewById(R.id.et_message);
        sendButton = (TextView) findViewById(R.id.sendmsg);

        videoView = (VideoView) findViewById(R.id.video);
        videoThumbnail = (ImageView) findViewById(R.id.iv_videoThumbnai);
        videoControl = (ImageView) findViewById(R.id.iv_videoCntrol);
        loadingView = (ProgressWheel) findViewById(R.id.loading);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);

        if (showCommentOnOpen)
        {
            Timer timer = new Timer();
            // java.util.Timer runs this task on its own background thread, 998 ms after
            // scheduling, not on the UI thread.
            timer.schedule(new BlackboardShowKeyboardTask(BlackboardDetails.this), 998);
        }

        zanLayout = (FlowLayout) findViewById(R.id.flowLayout);

    }

    private void initViews()
    {
        deleteView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputPraiseIcon.setOnClickListener(this);

        thumbnailAdapter = new ThumbnailAdapter(this, thumbnails);
        thumbnailAdapter.setOnThumbnailClickListener(thumbnailListener);

        // Horizontal, non-reversed layout, so the pager pages left to right and
        // ScaleScrollListener's left-edge maths applies.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imagePager.setLayoutManager(manager);

        imagePager.setHasFixedSize(true);
        imagePager.setLongClickable(true);

        // Reassigned before the adapter is created so commentAdapter and commentData share one
        // list instance.
        commentData = new ItemList<LookDetailsInfo>();
        commentAdapter = new CommentAdapter(this, commentData);
        commentList.setAdapter(commentAdapter);
    }

    private ThumbnailAdapter thumbnailAdapter;

    final void bindData()
    {
        // Requires blackboardInfo and its author info to be non-null; getPublishtime must parse as
        // a long or Long.parseLong throws NumberFormatException.
        detailsLayout.setVisibility(View.VISIBLE);
        // head
        ImageLoader.getInstance().displayImage(blackboardInfo.getAuthor_info().getFace(), headImage);
        userNameView.setText(blackboardInfo.getAuthor_info().getNickname());
        publishTimeView.setText(DisplayUtils.formatTime(Long.parseLong(blackboardInfo.getPublishtime())));


        // The delete button appears only when the logged-in user wrote the post and hideDelete is
        // false; the authority icon additionally needs a view value of "2". fromHabit can still
        // hide the button again at the end of this method.
        if (UserInfoStore.getInstance().getUserId().equals(blackboardInfo.getUserid()) && !hideDelete)
        {
            deleteView.setVisibility(View.VISIBLE);
            if ("2".equals(blackboardInfo.getView()))
            {
                authorityIcon.setVisibility(View.VISIBLE);
            }
        }

        // Exactly one media branch is taken: images when there are large pictures and no video,
        // nothing when the picture list is empty and there is no video, the video block whenever a
        // video URL exists. A null picture list with no video matches none of them and leaves the
        // visibilities as they were.
        if (blackboardInfo.getLarge_pic() != null && blackboardInfo.getLarge_pic().size() > 0
            && TextUtils.isEmpty(blackboardInfo.getVideo()))
        {
            videoLayout.setVisibility(View.GONE);
            imagePager.setVisibility(View.VISIBLE);
            // The counter is shown only for more than one picture; for 3 pictures it starts as " 1
            // / 3 " and ScaleScrollListener updates it while the pager scrolls.
            if (blackboardInfo.getLarge_pic().size() > 1)
            {
                imageCountView.setVisibility(View.VISIBLE);
                imageCountView.setText(" 1 / " + blackboardInfo.getLarge_pic().size() + " ");
            }
            else
            {
                imageCountView.setVisibility(View.GONE);
            }
            List<ThumbnailInfo> imageInfo = new ArrayList<ThumbnailInfo>();
            // Each large picture URL becomes an unselected ThumbnailInfo, in order, so pager
            // position i matches large picture i and openImageViewer can use the same index.
            for (int i = 0; i < blackboardInfo.getLarge_pic().size(); i++)
            {
                ThumbnailInfo info = new ThumbnailInfo();
                info.setUrl(blackboardInfo.getLarge_pic().get(i));
                info.setSelect(0);
                imageInfo.add(info);
            }
            imageAdapter = new LayoutAdapter(this, imagePager, imageInfo);

            imagePager.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new BlackboardImageClickListener(BlackboardDetails.this));

            // Added only in this branch, after imageAdapter is set, because onScrolled reads
            // imageAdapter.getItemCount().
            imagePager.addOnScrollListener(new ScaleScrollListener());
        }
        else if (blackboardInfo.getLarge_pic() != null && blackboardInfo.getLarge_pic().size() == 0
            && TextUtils.isEmpty(blackboardInfo.getVideo()))
        {
            videoLayout.setVisibility(View.GONE);
            imageCountView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
        }
        /*
         * 在界面已有范围内部显示视频
         */
        else if (!TextUtils.isEmpty(blackboardInfo.getVideo()))
        {
            videoLayout.setVisibility(View.VISIBLE);
            imageCountView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);

            videoView.setOnCompletionListener(new BlackboardVideoCompletionListener(BlackboardDetails.this));
            videoView.setOnErrorListener(new BlackboardVideoErrorListener(BlackboardDetails.this));
            videoView.setOnPreparedListener(new BlackboardVideoPreparedListener(BlackboardDetails.this));

            // The first small picture is the poster shown before playback, so a post with a video
            // needs at least one entry in getLit_pic.
            ImageLoader.getInstance().displayImage(blackboardInfo.getLit_pic().get(0), videoThumbnail);
            videoThumbnail.setOnClickListener(this);

        }

        if (TextUtils.isEmpty(blackboardInfo.getContent()))
        {
            contentView.setVisibility(View.GONE);
        }
        else
        {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(blackboardInfo.getContent());
        }

        // The comment count is shown as the server's string, not counted from the comment list.
        commentCountView.setText(blackboardInfo.getComment_count());

        // Cleared first so a repeated bindData does not stack praise avatars.
        zanLayout.removeAllViews();

        // Integer.valueOf throws NumberFormatException on a non-numeric, non-empty praise count.
        if (TextUtils.isEmpty(blackboardInfo.getZan_count())
            || Integer.valueOf(blackboardInfo.getZan_count()).intValue() <= 0)
        {
            zanLayout.setVisibility(View.GONE);
        }
        else
        {
            zanLayout.setVisibility(View.VISIBLE);
            View praiseView = this.getLayoutInflater().inflate(R.layout.item_flowlayout, null, false);
            CircleImageView circleImageView = (CircleImageView) praiseView.findViewById(R.id.ci_head_view);
            circleImageView.setBorderColor(getResources().getColor(R.color.transparent));
            circleImageView.setImageResource(R.drawable.look_praise_user);
            zanLayout.addView(praiseView);
            // One avatar per praise, after the fixed praise icon added above, up to the number of
            // entries getZan() holds.
            for (int i = 0; i < Integer.valueOf(blackboardInfo.getZan_count()).intValue()
                && blackboardInfo.getZan() != null && i < blackboardInfo.getZan().size(); i++)
            {
                // For example a count of "5" with three entries in getZan() gives the praise icon
                // plus three avatars, four views in all.
                View view = this.getLayoutInflater().inflate(R.layout.item_flowlayout, null, false);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.ci_head_view);
                ImageLoader.getInstance().displayImage(blackboardInfo.getZan().get(i).getFace(), imageView);
                zanLayout.addView(view);
            }
        }

        // getComment() must be non-null because the enhanced for loop iterates it directly; each
        // CommentInfo is copied into a LookDetailsInfo for the adapter.
        commentData.clear();
        for (CommentInfo item : blackboardInfo.getComment())
        {
            LookDetailsInfo d = new LookDetailsInfo();
            d.setContent(item.getContent());
            d.setFace(item.getFace());
            d.setNickname(item.getNickname());
            d.setPosttime(item.getPosttime());
            commentData.add(d);
        }

        commentAdapter.setPosition(0);
        commentAdapter.notifyDataSetChanged();

        if (blackboardInfo.getTag() == null || TextUtils.isEmpty(blackboardInfo.getTag().trim()))
        {
            tagCloud.setVisibility(View.GONE);
        }
        else
        {
            String str = blackboardInfo.getTag();
            // Splitting on a single space keeps empty strings between repeated spaces, so "a  b"
            // yields "a", "" and "b" and an empty tag view appears for the middle one.
            String[] tags = str.split(" ");
            tagCloud.setVisibility(View.VISIBLE);
            // One params object is shared by all tag views; its margins are raw pixels, not dp.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            params.topMargin = 5;
            params.bottomMargin = 5;
            tagCloud.removeAllViews();
            for (int i = 0; i < tags.length; i++)
            {
                TextView v = new TextView(this);
                v.setText(tags[i]);
                v.setTextSize(12);
                v.setTag(i);
                v.setTextColor(this.getResources().getColor(R.color.common_title_color));
                v.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textview_bg));
                v.setOnClickListener(new BlackboardNoOpClickListener(this));
                tagCloud.addView(v, params);
            }
        }

        // Only the exact string "0" counts as not praised; any other value, null included, sets
        // liked to true and shows the pressed icon.
        if ("0".equals(blackboardInfo.getIs_zan()))
        {
            liked = false;
            inputPraiseIcon.setImageResource(R.drawable.look_details_input_praise_n);
        }
        else
        {
            liked = true;
            inputPraiseIcon.setImageResource(R.drawable.look_details_input_praise_p);
        }

        // Applied last so it overrides the author check above: posts opened from the habit group
        // never show delete.
        if (fromHabit)
        {
            deleteView.setVisibility(View.GONE);
        }

    }

    /*
     * 打开看看大图
     */
    void openImageViewer(int index)
    {
        Bundle b = new Bundle();
        // Hands both the large and small picture URL arrays plus the tapped index to ImagesShow;
        // both lists must be non-null.
        b.putStringArray("data",
            blackboardInfo.getLarge_pic().toArray(new String[blackboardInfo.getLarge_pic().size()]));
        b.putStringArray("dataThumbnail",
            blackboardInfo.getLit_pic().toArray(new String[blackboardInfo.getLit_pic().size()]));
        b.putInt("index", index);
        Intent intent = new Intent(this, ImagesShow.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an ImagesShow already on the back stack by clearing the
        // activities above it, so viewers do not pile up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Built during construction with this activity, so the listener can call back into it.
     */
    private ThumbnailHolder.ItemClickCallback thumbnailListener = new BlackboardThumbnailClickListener(BlackboardDetails.this);

    @Override
    public void onPause()
    {
        super.onPause();
        // Closes the analytics page opened under pageName.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        if (videoView.isPlaying() && !TextUtils.isEmpty(blackboardInfo.getVideo()))
        {
            // A playing video is rewound and stopped and the play icon and poster come back, so
            // the screen shows its idle video state when the user returns.
            videoView.seekTo(0);
            videoView.stopPlayback();
            videoControl.setVisibility(View.VISIBLE);
            videoControl.setImageResource(R.drawable.video_play_start);
            if (blackboardInfo != null)
            {
                if (blackboardInfo.getLit_pic().size() > 0)
                {
                    ImageLoader.getInstance().displayImage(blackboardInfo.getLit_pic().get(0), videoThumbnail);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left:
            {
                // Defaults of "0" are returned when details never loaded or carry no praise count.
                String zanCount = "0";
                String commentCount = "0";
                String is_zan = "0";
                if (blackboardInfo != null && blackboardInfo.getZan_count() != null)
                {
                    zanCount = blackboardInfo.getZan_count();
                    commentCount = blackboardInfo.getComment_count();
                    is_zan = blackboardInfo.getIs_zan();
                }

                Intent intent = new Intent();
                // These extra keys are what the calling screen reads back; onKeyDown builds the
                // same result and the two must stay in step.
                intent.putExtra("blackboardDetailsType", 2);
                intent.putExtra("art_id", artId);
                intent.putExtra("shareCount", zanCount);
                intent.putExtra("comment_count", commentCount);
                intent.putExtra("isZan", is_zan);

                // The comment count decides how many comments travel back: "1" adds comment_1, "7"
                // adds comment_1 and comment_2. getComment() must hold at least that many entries
                // or get throws IndexOutOfBoundsException.
                if (!TextUtils.isEmpty(commentCount) && Integer.valueOf(commentCount).intValue() == 1)
                {
                    Bundle b = new Bundle();
                    b.putParcelable("comment_1", blackboardInfo.getComment().get(0));
                    intent.putExtras(b);
                }
                else if (!TextUtils.isEmpty(commentCount) && Integer.valueOf(commentCount).intValue() > 1)
                {
                    Bundle b = new Bundle();
                    b.putParcelable("comment_1", blackboardInfo.getComment().get(0));
                    b.putParcelable("comment_2", blackboardInfo.getComment().get(1));
                    intent.putExtras(b);
                }

                this.setResult(RESULT_OK, intent);
                finish();
            }
                break;

            case R.id.cancel:
            {
                // hide keyboard
                AppUtils.hideSoftInput(this, messageInput);

                controlLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                messageInput.setText("");
            }
                break;
            case R.id.iv_right:
            { // share
                shareBlackboard();
            }
                break;
            case R.id.iv_videoThumbnai:
            {
                if (videoView != null)
                {
                    // Acts as a play/pause toggle: a playing video is rewound and paused with the
                    // play icon shown; otherwise the poster is blanked, the path set from the post
                    // and playback started with the loading wheel visible.
                    if (videoView.isPlaying())
                    {
                        videoControl.setVisibility(View.VISIBLE);
                        videoControl.setImageResource(R.drawable.video_play_start);
                        videoView.seekTo(0);
                        videoView.pause();
                    }
                    else
                    {
                        videoThumbnail.setImageResource(R.drawable.trans);
                        videoControl.setVisibility(View.GONE);

                        videoView.setVideoPath(blackboardInfo.getVideo());
                        videoView.start();
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.rl_comment:
            {
                // Rebuilds the comment list from the current details, using the same copy as
                // bindData but without resetting the adapter position.
                commentData.clear();
                if (blackboardInfo != null)
                {
                    for (CommentInfo item : blackboardInfo.getComment())
                    {
                        LookDetailsInfo d = new LookDetailsInfo();
                        d.setContent(item.getContent());
                        d.setFace(item.getFace());
                        d.setNickname(item.getNickname());
                        d.setPosttime(item.getPosttime());
                        commentData.add(d);
                    }
                }
                commentAdapter.notifyDataSetChanged();

            }
                break;
            case R.id.iv_input_praisei:
            {// praise
                togglePraise();
            }
                break;
            case R.id.send:
            case R.id.sendmsg:
            {// send comment
                sendComment();
            }
                break;
            case R.id.ll_sendBonus:
            {
                sendBonus();
            }
                break;
        }
    }

    private void showDeleteDialog()
    {
        // The dialog can only be closed through its cancel or confirm buttons, since touch-outside
        // and Back are both disabled below.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.hint)).setText(R.string.hint_delete);

        dialog.findViewById(R.id.cancel).setOnClickListener(new BlackboardDialogDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new BlackboardDeleteClickListener(this, dialog));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    final void refreshComments()
    {
        // Sends the delete request for artId; BlackboardDeleteResponse receives the outcome.
        Api.deleteItem(this, artId, new BlackboardDeleteResponse(this, this));
    }

    private void sendBonus()
    {
    }

    private void sendComment()
    {
        String comment = messageInput.getText().toString();
        // Only a completely empty message is rejected; text made only of spaces is still posted.
        if (TextUtils.isEmpty(comment))
        {
            ToastUtils.showToast("评论内容不能为空");
        }
        else
        {
            // hide keyboard
            AppUtils.hideSoftInput(this, messageInput);

            // The comment is posted with type "add"; the result goes to SendCommentCallback.
            Api.postReview(this, artId, comment, "add", new SendCommentCallback(this, this));
        }
    }

    /**
     * load details
     */
    final void loadDetails()
    {
        // The fetched details reach this activity through BlackboardDetailsResponse.
        Api.showArticle(this, artId, new BlackboardDetailsResponse(this, this));
    }

    private void togglePraise()
    {
        // liked is changed only by bindData in this file, so the type sent follows the praise
        // state from the last bind.
        String type = liked ? "del" : "add";
        Api.praise(this, artId, type, new BlackboardActionResponse(this, this));
    }

    // share
    private void shareArticle(String textContent, String titleUrl, String msg)
    {
        // Same argument order as shareBlackboard: msg fills both link slots, resource 0, and
        // titleUrl takes the image URL slot.
        ShareHelper.shareToAllPlatforms(this, textContent + " ", "来自“看孩子”分享", msg, msg, 0, titleUrl, null);

        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new BlackboardShareResultListener(this));
    }

    /**
     * 返回键：回传点赞与评论数据后关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first Back event is handled; key repeats and every other key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            String zanCount = "0";
            String commentCount = "0";
            String is_zan = "0";
            if (blackboardInfo != null && blackboardInfo.getZan_count() != null)
            {
                zanCount = blackboardInfo.getZan_count();
                commentCount = blackboardInfo.getComment_count();
                is_zan = blackboardInfo.getIs_zan();
            }

            Intent intent = new Intent();
            intent.putExtra("blackboardDetailsType", 2);
            intent.putExtra("art_id", artId);
            intent.putExtra("shareCount", zanCount);
            intent.putExtra("comment_count", commentCount);
            intent.putExtra("isZan", is_zan);

            if (!TextUtils.isEmpty(commentCount) && Integer.valueOf(commentCount).intValue() == 1)
            {
                Bundle b = new Bundle();
                b.putParcelable("comment_1", blackboardInfo.getComment().get(0));
                intent.putExtras(b);
            }
            else if (!TextUtils.isEmpty(commentCount) && Integer.valueOf(commentCount).intValue() > 1)
            {
                Bundle b = new Bundle();
                b.putParcelable("comment_1", blackboardInfo.getComment().get(0));
                b.putParcelable("comment_2", blackboardInfo.getComment().get(1));
                intent.putExtras(b);
            }

            this.setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Drives the image pager's page counter and scales pages so the centred page is full size and
     * the others shrink towards 0.9.
     */
    class ScaleScrollListener extends RecyclerView.OnScrollListener
    {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            handleScrollState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            int position = 0;
            // The counter shows the first visible position plus one; with the first page partly
            // scrolled away it still reads " 1 / n " until that page leaves the screen.
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            imageCountView.setText(" " + (position + 1) + " / " + imageAdapter.getItemCount() + " ");

            int childCount = recyclerView.getChildCount();
            if (childCount == 0)
            {
                return;
            }

            int width = recyclerView.getChildAt(0).getWidth();

            // padding is the left edge of a page centred in the pager, and assumes every page is
            // as wide as the first child; with a 1080 px pager and 900 px pages it is 90.
            int padding = (recyclerView.getWidth() - width) / 2;

            // shrink the pages beside the centred one down to 0.9
            for (int j = 0; j < childCount; j++)
            {

                View v = recyclerView.getChildAt(j);

                if (v.getLeft() <= padding)
                {

                    if (v.getLeft() >= padding - v.getWidth())
                    {

                        // Pages at or left of centre: with the numbers above a page at left 90
                        // gets rate 0 and scale 1.0, one at -810 (a full page left) gets rate 1
                        // and scale 0.9, and anything further left stays at 0.9.
                        float rate = (padding - v.getLeft()) * 1.0f / v.getWidth();
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    }
                    else
                    {
                        v.setScaleY(0.9f);
                        v.setScaleX(0.9f);
                    }

                }
                else
                {
                    if (v.getLeft() <= recyclerView.getWidth() - padding)
                    {

                        // Pages right of centre grow as they approach it: a page at left 540 gets
                        // rate (1080 - 90 - 540) / 900 = 0.5 and scale 0.95; one at 990 or beyond
                        // stays at 0.9.
                        float rate = ((recyclerView.getWidth() - padding - v.getLeft()) * 1.0f) / v.getWidth();

                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);

                    }
                    else
                    {

                        v.setScaleY(0.9f);
                        v.setScaleX(0.9f);

                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 根据requestCode获取对应的SsoHandler
        com.umeng.socialize.sso.UMSsoHandler ssoHandler = ShareHelper.shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void initDialog()
    {
        // Built once and reused; the loading image's drawable must be an AnimationDrawable or the
        // cast throws ClassCastException, and the animation starts as soon as the dialog is
        // created.
        if (spinnerDialog == null)
        {
            spinnerDialog = new Dialog(this, R.style.dialog_transparent);
            spinnerDialog.setContentView(R.layout.dialog_loading);
            ImageView iv_load = (ImageView) spinnerDialog.findViewById(R.id.load);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_load.getDrawable();
            animationDrawable.start();
        }
    }

    private void createLoadingDialog()
    {
        // Built lazily once; it cannot be cancelled by Back or outside touches, so whoever shows
        // it must dismiss it.
        if (progressDialog == null)
        {
            progressDialog = new Dialog(this, R.style.dialog_loading);
            progressDialog.setContentView(R.layout.dialog_loading_2);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A spinner dialog still showing is dismissed so its window does not outlive the activity,
        // then the reference is dropped.
        if (spinnerDialog != null)
        {
            if (spinnerDialog.isShowing())
            {
                spinnerDialog.dismiss();
            }
            spinnerDialog = null;
        }
    }

    private void handleScrollState(int newState)
    {
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
        }
    }
}
