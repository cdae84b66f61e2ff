/*
 * Shows a paged, pull-to-refresh list of blackboard posts beneath a header that renders one post,
 * held in the blackboard field, as a picture carousel, a video player or plain text, with author,
 * tags, praise and up to two comment previews. onCreateView builds the views once and keeps
 * rootView, so later calls just detach and return it, while the first call wires listeners and
 * requests page 0. pageIndex and loadingMore are set before every loadBlackboards call: pull-down
 * resets to page 0 and pull-up moves to the next page. Results from the details screen patch a
 * list row or the header in place, remove a row, or reload page 0. The headline button starts
 * publishing: a camera, gallery or recorder result is forwarded to the publish screen under
 * request code 2, and its successful return reloads page 0.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.BlackboardAdapter;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.holder.LayoutAdapter;
import cn.com.ixvemex.kids.ui.BlackboardDetails;
import cn.com.ixvemex.kids.ui.GalleryFolder;
import cn.com.ixvemex.kids.ui.Main;
import cn.com.ixvemex.kids.ui.MediaRecorderActivity;
import cn.com.ixvemex.kids.ui.PublishBlackboard;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.BlackboardInfo;
import net.bravatra.library.entity.CommentInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.service.PublishLookService;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.PopupUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.ProgressWheel;
import net.bravatra.library.view.XCFlowLayout;

/**
 * 看看
 */
public class HomeLook extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, PopupUtils.PopupTypeCallback {
    /**
     * Relays scroll events of the header picture carousel to onPageScrollState and onPageScrolled,
     * so the picture counter and the per-item scaling follow the pager as it moves.
     */
    class CarouselScrollListener extends RecyclerView.OnScrollListener {
        public CarouselScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onPageScrollState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Called for each scroll step, not only when a page settles, so the counter and scales
            // are recomputed continuously while dragging or flinging.
            onPageScrolled(recyclerView, dx, dy);
        }
    }

    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_HEADER = 102;

    /**
     * The header widgets from here on are looked up in headerView by initHeaderViews and filled by
     * bindData; they stay null until the first onCreateView has run.
     */
    private TextView headlineView;
    private RecyclerViewPager imagePager;
    /**
     * Replaced with a new adapter each time bindData shows pictures; onPageScrolled reads its item
     * count for the counter text.
     */
    LayoutAdapter imageAdapter;
    private TextView deleteView;
    private TextView imageCountView;
    private RelativeLayout videoLayout;
    private RelativeLayout userInfoLayout;
    VideoView videoView;
    ImageView thumbnailView;
    ProgressWheel loadingWheel;
    private CircleImageView headView;
    private TextView nameView;
    private TextView timeView;
    private XCFlowLayout tagLayout;
    private TextView contentView;
    TextView praiseView;
    private TextView checkAllCommentsView;
    private TextView commentView;
    private LinearLayout lineLayout;
    private LinearLayout commentLayout;
    private RelativeLayout commentOneLayout;
    private RelativeLayout commentTwoLayout;
    private CircleImageView commentOneHead;
    private CircleImageView commentTwoHead;
    private TextView commentOneText;
    private TextView commentTwoText;
    private ImageView pointView;
    ImageView videoControlView;

    private View headerView;
    PullToRefreshListView listView;

    View rootView;
    /**
     * Post shown in the header; bindData and the header click handlers read it without a null
     * check, so it must be assigned before they run.
     */
    BlackboardInfo blackboard;

    /**
     * Set together with pageIndex before every loadBlackboards call: false with page 0 on a fresh
     * load, true after a pull-up has advanced the page.
     */
    boolean loadingMore;
    /**
     * Page number sent as a string to getShowList; for example a pull-down requests "0", and three
     * pull-ups after it request "1", "2" and "3".
     */
    int pageIndex = 0;
    ItemList<BlackboardInfo> blackboardList;
    BlackboardAdapter blackboardAdapter;
    private int lastPosition;
    /**
     * Index in blackboardList of the row opened by openDetails, or -1 when none; with -1
     * updateItemFromDetails falls back to searching by art_id.
     */
    int selectedPosition = -1;

    private ArrayList<String> pendingPaths = new ArrayList<>();

    private ImageView leftButton;
    PopupWindow uploadPopup = null;
    /**
     * Most recent dialog from showDeleteDialog or showHeadlineDialog, kept so onDestroy can
     * dismiss it if it is still on screen.
     */
    private Dialog activeDialog;

    String videoUrl = "http://ht-mobile.cdn.turner.com/nba/big/teams/kings/2014/12/12/HollinsGlassmov-3462827_8382664.mp4";

    Handler handler = new HomeLookHandler(HomeLook.this);

    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> thumbUrls = new ArrayList<String>();
    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause.
     */
    private static String pageName = "看看";

    /**
     * Returns the same rootView on every call after the first, so the list, header and loaded data
     * survive the fragment's view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached rootView is removed from its old
        // container first; returning it still attached would make the new container's addView
        // throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // On reuse only the share setup is redone with the current activity; listeners and
            // list data from the first creation are kept.
            net.bravatra.library.utils.ShareHelper.configureShareSdk(getActivity());
        } else {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            rootView = inflater
                    .inflate(R.layout.fragment_home_look, container, false);
            // Both init methods look views up in rootView, so they must follow the inflate;
            // initListView also builds the adapter that the first load fills.
            initRightButton();
            initListView();

            // The first creation always starts as a fresh load of page 0, the same state a
            // pull-down sets.
            pageIndex = 0;
            loadingMore = false;
            loadBlackboards();

        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since the top-right button is found inside it; its
     * listener holds this fragment.
     */
    public void initRightButton() {
        ImageView rightBtn = (ImageView) rootView.findViewById(R.id.right);
        rightBtn.setOnClickListener(new HomeLookPublishClickListener(this));
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        leftButton = (ImageView) rootView.findViewById(R.id.tv_left);
        leftButton.setOnClickListener(new OpenTimeAxisClickListener(this));
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // Shown in place of the list while the adapter has no rows, for instance before the first
        // page arrives.
        listView.setEmptyView(View.inflate(getActivity(), R.layout.blank_text, null));
        // Inflated without a parent, so the root's layout_ attributes are ignored; the explicit
        // AbsListView params below give it full width and content height inside the ListView.
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.head_blackboard, null, false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        // The header is added before setAdapter, an order that older ListView releases require.
        listView.getRefreshableView().addHeaderView(headerView);

        // Needs headerView inflated above; it caches the header widgets that bindData later fills.
        initHeaderViews();
        blackboardList = new ItemList<BlackboardInfo>();
        // updateItemFromDetails edits blackboardList directly and then calls notifyDataSetChanged
        // on this adapter to show the change.
        blackboardAdapter = new BlackboardAdapter(getActivity(), blackboardList);
        listView.setAdapter(blackboardAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new VideoScrollListener(this));

        blackboardAdapter.setItemActionListener(new BlackboardItemListener(this));

    }

    /**
     * Caches each header widget and routes the clickable ones to onClick, which tells them apart
     * by view id; the video still's click listener is attached later in bindData instead.
     */
    private void initHeaderViews() {
        headlineView = (TextView) headerView.findViewById(R.id.tv_onTheHeadlin);
        imagePager = (RecyclerViewPager) headerView.findViewById(R.id.recyclerViewPager);
        deleteView = (TextView) headerView.findViewById(R.id.tv_del);
        imageCountView = (TextView) headerView.findViewById(R.id.tv_ImageCount);
        videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_video);
        userInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_userInformation);
        videoView = (VideoView) headerView.findViewById(R.id.video);
        thumbnailView = (ImageView) headerView.findViewById(R.id.iv_videoThumbnai);
        loadingWheel = (ProgressWheel) headerView.findViewById(R.id.loading);
        headView = (CircleImageView) headerView.findViewById(R.id.ci_head);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        tagLayout = (XCFlowLayout) headerView.findViewById(R.id.tagCloud);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        checkAllCommentsView = (TextView) headerView.findViewById(R.id.tv_checkAllComments);
        commentView = (TextView) headerView.findViewById(R.id.tv_comment);
        praiseView = (TextView) headerView.findViewById(R.id.tv_praise);
        lineLayout = (LinearLayout) headerView.findViewById(R.id.ll_line);
        commentLayout = (LinearLayout) headerView.findViewById(R.id.ll_comment);
        commentOneLayout = (RelativeLayout) headerView.findViewById(R.id.rl_commentOne);
        commentTwoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_commentTwo);
        commentOneHead = (CircleImageView) headerView.findViewById(R.id.iv_commentOneHead);
        commentTwoHead = (CircleImageView) headerView.findViewById(R.id.iv_commentTwoHead);
        commentOneText = (TextView) headerView.findViewById(R.id.tv_commentOne);
        commentTwoText = (TextView) headerView.findViewById(R.id.tv_commentTwo);
        pointView = (ImageView) headerView.findViewById(R.id.iv_point);
        videoControlView = (ImageView) headerView.findViewById(R.id.iv_videoCntrol);

        // Horizontal, non-reversed layout, so the carousel pages sideways and the first visible
        // item is the leftmost one, which onPageScrolled relies on for its counter.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        imagePager.setLayoutManager(manager);
        imagePager.setHasFixedSize(true);
        imagePager.setLongClickable(true);
        imagePager.addOnScrollListener(new CarouselScrollListener());

        headlineView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        commentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        checkAllCommentsView.setOnClickListener(this);
        headView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        headlineView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }

    /**
     * Renders the header post into the header views; most sections set visibility both ways, so a
     * second call, as from updateBlackboardFromDetails, overwrites what the previous post showed.
     * Needs blackboard set and initHeaderViews done.
     */
    final void bindData() {

        // Three layouts. Pictures with no video show the carousel. An empty picture list with no
        // video, or a null picture list with no video, hides all media. Any video shows the
        // player. A video wins even when pictures are present.
        if (blackboard.getLarge_pic() != null && blackboard.getLarge_pic().size() > 0
                && TextUtils.isEmpty(blackboard.getVideo())) {

            videoLayout.setVisibility(View.GONE);
            imagePager.setVisibility(View.VISIBLE);

            // The counter appears only with two or more pictures; with three it starts as " 1/3 ",
            // and onPageScrolled later rewrites it in the " 1 / 3 " form.
            if (blackboard.getLarge_pic().size() > 1) {
                imageCountView.setVisibility(View.VISIBLE);
                imageCountView.setText(" 1/" + blackboard.getLarge_pic().size() + " ");
            } else {
                imageCountView.setVisibility(View.GONE);
            }

            // Each picture URL becomes a ThumbnailInfo with select 0, in list order, so the
            // carousel shows the pictures in the order the post lists them.
            List<ThumbnailInfo> thumbnailInfos = new ArrayList<ThumbnailInfo>();
            for (int i = 0; i < blackboard.getLarge_pic().size(); i++) {
                ThumbnailInfo info = new ThumbnailInfo();
                info.setUrl(blackboard.getLarge_pic().get(i));
                info.setSelect(0);
                thumbnailInfos.add(info);
            }

            // A fresh adapter per bind replaces any earlier one; the item click listener is set on
            // the new adapter so taps reach this fragment.
            imageAdapter = new LayoutAdapter(getActivity(), imagePager, thumbnailInfos);
            imagePager.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new LookImageClickListener(this));
        } else if (TextUtils.isEmpty(blackboard.getVideo())) {
            videoLayout.setVisibility(View.GONE);
            imageCountView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);

            // With no media, the avatar's left margin is 20dp converted to pixels, while the top
            // margin of 10 is applied as raw pixels.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headView
                    .getLayoutParams();
            params.setMargins(net.bravatra.library.utils.AndroidUtils.dp2px(getActivity(), 20), 10, 0, 0);
        } else if (!TextUtils.isEmpty(blackboard.getVideo())) {
            videoLayout.setVisibility(View.VISIBLE);
            imageCountView.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);

            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            // The video branch reads getLit_pic().get(0) as the still shown before playback, so a
            // video post needs at least one small picture.
            ImageLoader
                    .getInstance()
                    .displayImage(blackboard.getLit_pic().get(0), thumbnailView);
            // Taps on the still go to onClick, which toggles playback.
            thumbnailView.setOnClickListener(this);
        }
        // The delete button appears only when the stored user id equals the post's author id;
        // equals is called on the stored id, so it must not be null.
        if (UserInfoStore.getInstance().getUserId()
                .equals(blackboard.getUserId())) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(blackboard.getAuthor_info().getFace(), headView);
        nameView.setText(blackboard.getAuthor_info().getNickname());
        // publishtime is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException here.
        timeView.setText(DisplayUtils.formatTime(Long.parseLong(blackboard.getPublishtime())));
        // Tags are split on single spaces: "cake park" gives two chips, while two spaces in a row
        // would produce an empty chip between them.
        if (blackboard.getTag() != null && !TextUtils.isEmpty(blackboard.getTag().trim())) {
            String[] tags = blackboard.getTag().split(" ");
            tagLayout.setVisibility(View.VISIBLE);
            // One MarginLayoutParams with 5px on each side is shared by every chip added below.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;

            // Clearing first keeps a rebind from appending the new tags after the old ones.
            tagLayout.removeAllViews();
            for (int j = 0; j < tags.length; j++) {
                TextView tagView = new TextView(getActivity());
                tagView.setText(tags[j]);
                tagView.setTextSize(12);
                tagView.setTag(j);
                tagView.setTextColor(getResources().getColor(R.color.common_title_color));
                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
                tagLayout.addView(tagView, lp);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(blackboard.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(blackboard.getContent() + "");
        }
        // Only the exact string "0" counts as not yet praised and shows support_n; any other
        // value, null included, shows support_f.
        if ("0".equals(blackboard.getIs_zan())) {
            Drawable drawable = getResources().getDrawable(R.drawable.support_n);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first, or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.support_f);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseView.setCompoundDrawables(drawable, null, null, null);
        }
        // A praise count of "0" shows a fixed label; any other value, such as "12", is shown as
        // the text.
        if (!"0".equals(blackboard.getZan_count())) {
            praiseView.setText(blackboard.getZan_count() + "");
        } else {
            praiseView.setText("赞TA");
        }
        // comment_count is compared as a string: "0" hides all comment parts, "1" shows one
        // preview from getComment() index 0, and any other value, for example "5", shows two
        // previews from indices 0 and 1, so the list needs that many entries.
        if ("0".equals(blackboard.getComment_count())) {
            commentView.setText("评论");
            checkAllCommentsView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            commentOneLayout.setVisibility(View.GONE);
            commentTwoLayout.setVisibility(View.GONE);
            pointView.setVisibility(View.GONE);
        } else if ("1".equals(blackboard.getComment_count())) {
            commentView.setText(blackboard.getComment_count() + "");
            checkAllCommentsView.setVisibility(View.VISIBLE);
            checkAllCommentsView.setText("查看所有" + blackboard.getComment_count() + "条评论");
            commentLayout.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.VISIBLE);
            commentOneLayout.setVisibility(View.VISIBLE);
            commentTwoLayout.setVisibility(View.GONE);

            int size = this.getResources().getDimensionPixelSize(R.dimen.head_width_height2) / 2;
            DisplayUtils.getRoundOptions(size);
            // An empty face URL skips loading, so the avatar keeps whatever image it showed
            // before.
            if (!TextUtils.isEmpty(blackboard.getComment().get(0).getFace())) {
                ImageLoader.getInstance()
                        .displayImage(blackboard.getComment().get(0).getFace(),
                                commentOneHead);
            }
            commentOneText.setText(blackboard.getComment().get(0).getContent());
        } else {
            commentView.setText(blackboard.getComment_count() + "");
            checkAllCommentsView.setVisibility(View.VISIBLE);
            checkAllCommentsView.setText("查看所有" + blackboard.getComment_count() + "条评论");
            commentLayout.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.VISIBLE);
            commentOneLayout.setVisibility(View.VISIBLE);
            commentTwoLayout.setVisibility(View.VISIBLE);
            int size = this.getResources().getDimensionPixelSize(R.dimen.head_width_height2) / 2;
            DisplayUtils.getRoundOptions(size);
            if (!TextUtils.isEmpty(blackboard.getComment().get(0).getFace())) {
                ImageLoader.getInstance()
                        .displayImage(blackboard.getComment().get(0).getFace(),
                                commentOneHead);
            }
            commentOneText.setText(blackboard.getComment().get(0).getContent());
            if (!TextUtils.isEmpty(blackboard.getComment().get(1).getFace())) {
                ImageLoader.getInstance()
                        .displayImage(blackboard.getComment().get(1).getFace(),
                                commentTwoHead);
            }
            commentTwoText.setText(blackboard.getComment().get(1).getContent());
        }

    }

    /**
     * Dispatches header clicks by view id; every branch except the headline one reads blackboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The headline action needs the host to be Main and its publishState to be 1;
            // otherwise only a toast is shown.
            case R.id.tv_onTheHeadlin:
                Main activity = (Main) getActivity();
                if (activity.publishState == 1) {
                    showHeadlineDialog();
                } else {
                    ToastUtils.showToast("正在上传，请稍后...");
                }
                break;
            // -1 marks the header post rather than a list row; deleteBlackboard uses it to pick
            // the header's art_id.
            case R.id.tv_del:
                showDeleteDialog(-1);
                break;
            // These all open the details screen for the header post with request code 3, whose
            // result goes to updateBlackboardFromDetails.
            case R.id.ci_head:
            case R.id.rl_userInformation:
            case R.id.tv_checkAllComments:
            case R.id.ll_comment:
            case R.id.tv_comment:
                Intent intent = new Intent(getActivity(), BlackboardDetails.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("art_id", blackboard.getArt_id());
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_praise:
                // The is_zan flag picks the request: "0" sends an add, anything else a delete.
                if ("0".equals(blackboard.getIs_zan())) {
                    sendPraise();
                } else {
                    cancelPraise();
                }
                break;
            // Toggles header playback: a playing video is rewound, paused and shows the play icon;
            // otherwise the loader shows, the still is cleared, the video path is set again and
            // playback starts.
            case R.id.iv_videoThumbnai:
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.seekTo(0);
                        videoView.pause();
                        videoControlView.setVisibility(View.VISIBLE);
                        videoControlView.setImageResource(R.drawable.video_play_start);
                    } else {
                        loadingWheel.setVisibility(View.VISIBLE);
                        thumbnailView.setImageResource(R.drawable.trans);
                        videoControlView.setVisibility(View.GONE);
                        videoView.setVideoPath(blackboard.getVideo());
                        videoView.start();
                        // When the header video starts, the list adapter's playing position is set
                        // to -1 and its rows are refreshed.
                        blackboardAdapter.setPlayingPosition(-1);
                        blackboardAdapter.notifyDataSetChanged();

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * position -1 deletes the header post, and any other value the row at that index in
     * blackboardList; the callback receives the same position.
     */
    void deleteBlackboard(int position) {
        String artId = "";
        if (position == -1) {
            artId = blackboard.getArt_id();
        } else {
            artId = blackboardList.getItem(position).getArt_id();
        }
        net.bravatra.library.api.Api.deleteItem(getActivity(), artId,
                new HomeLookRequestCallback(this, getActivity(), position));
    }

    /**
     * Neither the back key nor an outside touch closes this dialog, so it ends only through its
     * cancel or confirm button; confirm gets the position to delete.
     */
    void showDeleteDialog(int position) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        TextView promptView = (TextView) dialog.findViewById(R.id.hint);
        promptView.setText(R.string.hint_delete);
        dialog.findViewById(R.id.cancel).setOnClickListener(new HomeLookDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new HomeLookDeleteConfirmListener(this, dialog, position));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        activeDialog = dialog;
        dialog.show();
    }

    /**
     * Requests the page in pageIndex; callers set pageIndex and loadingMore first, and the
     * callback receives this fragment.
     */
    public void loadBlackboards() {
        net.bravatra.library.api.Api.getShowList(getActivity(),
                pageIndex + "",
                new HomeLookBlackboardCallback(this, getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        loadingMore = false;
        loadBlackboards();

    }

    /**
     * The page is advanced before the request, so after page 0 the first pull-up asks for page 1.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        loadingMore = true;
        loadBlackboards();
    }

    /**
     * Remembers the index so updateItemFromDetails can find the row without searching, and uses
     * request code 1 to route the result there.
     */
    void openDetails(int position) {
        selectedPosition = position;
        Intent intent = new Intent(getActivity(), BlackboardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("art_id", blackboardList.getItem(position).getArt_id());
        startActivityForResult(intent, 1);
    }

    /**
     * Joins the names with commas and appends the fixed suffix: ["A","B"] gives "A,B" plus the
     * suffix, an empty array gives only the suffix, and null gives an empty string without it.
     */
    private String formatPraisers(com.alibaba.fastjson.JSONArray praises) {
        String praiseStr = "";
        if (praises == null) {
            return praiseStr;
        } else {
            for (int i = 0; i < praises.size(); i++) {
                if (i == 0) {
                    praiseStr += praises.getString(i);
                } else {
                    praiseStr = praiseStr + "," + praises.getString(i);
                }
            }
        }
        praiseStr += "赞过！";
        return praiseStr;
    }

    /**
     * The share SSO handler for this request code gets the result first, whatever the result code;
     * the remaining cases run only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMSsoHandler ssoHandler = ShareHelper.shareController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                // Codes used here: 1 list details, 2 publish screen, 3 header details, 5001
                // camera, 5004 gallery folder, 5008 recorder.
                case 1:
                    if (data != null) {
                        updateItemFromDetails(data);
                    }
                    break;
                case 2:
                    if (data != null) {
                        pageIndex = 0;
                        loadingMore = false;
                        loadBlackboards();
                    }
                    break;
                // updateBlackboardFromDetails reads extras from data, so the details screen must
                // return an intent for this code.
                case 3:
                    updateBlackboardFromDetails(data);
                    break;
                case 5001:
                    LogUtils.log("开始拍照");
                    // The captured file is taken from PhotoUtils.cameraImageUri rather than from
                    // data; if it is null, nothing is published.
                    if (PhotoUtils.cameraImageUri != null) {
                        ArrayList<String> paths = new ArrayList<String>();
                        paths.add(PhotoUtils.cameraImageUri.getPath());
                        intent = new Intent(getActivity(), PublishBlackboard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putStringArrayListExtra("IMAGE_LIST", paths);
                        startActivityForResult(intent, 2);
                    }
                    break;
                // The gallery screen must return an intent with a "data" string list, which is
                // passed on as IMAGE_LIST.
                case 5004:
                    intent = new Intent(getActivity(), PublishBlackboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    intent.putStringArrayListExtra("IMAGE_LIST", list);

                    startActivityForResult(intent, 2);
                    break;
                // The recorder's result intent is reused and retargeted to the publish screen, so
                // its extras reach it unchanged.
                case 5008:
                    data.setClass(getActivity(), PublishBlackboard.class);

                    startActivityForResult(data, 2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returning to the page stops a header video that is still playing and shows the play icon;
     * stopPlayback releases the player, so the next tap in onClick sets the path again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        if (videoView.isPlaying() && !TextUtils.isEmpty(blackboard.getVideo())) {
            videoView.seekTo(0);
            videoView.stopPlayback();
            videoControlView.setVisibility(View.VISIBLE);
            videoControlView.setImageResource(R.drawable.video_play_start);
        }
    }

    /**
     * Stops header playback when leaving and restores the still from the first small picture,
     * since starting playback in onClick replaced it with a transparent image.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        if (videoView.isPlaying() && !TextUtils.isEmpty(blackboard.getVideo())) {
            videoView.seekTo(0);
            videoView.stopPlayback();
            videoControlView.setVisibility(View.VISIBLE);
            videoControlView.setImageResource(R.drawable.video_play_start);
            if (blackboard != null && blackboard.getLit_pic().size() > 0) {
                ImageLoader.getInstance().displayImage(blackboard.getLit_pic().get(0), thumbnailView);
            }
        }
        // The list adapter's playing position is cleared to -1 only when one is set, which avoids
        // a needless refresh.
        if (blackboardAdapter.getPlayingPosition() != -1) {
            blackboardAdapter.setPlayingPosition(-1);
            blackboardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismissing the stored dialog here keeps its window from outliving the activity, which
     * Android reports as a leaked window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = null;
        }
    }

    /**
     * Applies the details screen's result to one list row: selectedPosition, or, when that is -1,
     * the first row whose art_id equals the returned one. If neither finds a row, nothing changes.
     */
    private void updateItemFromDetails(Intent data) {
        int pos = selectedPosition;
        if (pos == -1) {
            String artId = data.getStringExtra("art_id");
            for (int i = 0; i < blackboardList.getCount(); i++) {
                if (blackboardList.getItem(i).getArt_id().equals(artId)) {
                    pos = i;
                    break;
                }
            }
        }
        if (pos == -1) {
            return;
        }
        // Type 1 removes the row and type 2 copies counts and comments back into it; other types,
        // including a missing extra read as -1, do nothing.
        switch (data.getIntExtra("blackboardDetailsType", -1)) {
            case 1:
                blackboardList.removeItem(pos);
                blackboardAdapter.notifyDataSetChanged();
                break;
            case 2:

                // Praise count, praise flag and comment count are copied as strings straight from
                // the extras.
                String shareCount = data.getStringExtra("shareCount");
                String isZan = data.getStringExtra("isZan");
                String commentCount = data.getStringExtra("comment_count");
                blackboardList.getItem(pos).setZan_count(shareCount);
                blackboardList.getItem(pos).setIs_zan(isZan);
                blackboardList.getItem(pos).setComment_count(commentCount);
                // commentCount must be numeric, or Integer.valueOf throws. One comment replaces the
                // list with comment_1. More than one replaces it with comment_2, then comment_1.
                if (Integer.valueOf(commentCount) == 1) {
                    CommentInfo info = (CommentInfo) data.getExtras().get("comment_1");
                    blackboardList.getItem(pos).getComment().clear();
                    blackboardList.getItem(pos).getComment().add(info);
                } else if (Integer.valueOf(commentCount) >= 1) {
                    CommentInfo info1 = (CommentInfo) data.getExtras().get("comment_1");
                    CommentInfo info2 = (CommentInfo) data.getExtras().get("comment_2");
                    blackboardList.getItem(pos).getComment().clear();
                    blackboardList.getItem(pos).getComment().add(info2);
                    blackboardList.getItem(pos).getComment().add(info1);
                }
                blackboardAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    private void updateBlackboardFromDetails(Intent data) {
        // Type 1 reloads the list from page 0. Type 2 updates the header blackboard
        // in place and rebinds it.
        switch (data.getIntExtra("blackboardDetailsType", -1)) {
            case 1:
                pageIndex = 0;
                loadingMore = false;
                loadBlackboards();
                break;
            case 2:

                String shareCount = data.getStringExtra("shareCount");
                String isZan = data.getStringExtra("isZan");
                String commentCount = data.getStringExtra("comment_count");
                blackboard.setZan_count(shareCount);
                blackboard.setIs_zan(isZan);
                blackboard.setComment_count(commentCount);
                // For example, comment_count "3" stores comment_2 then comment_1, which bindData
                // shows as the first and second preview.
                if (Integer.valueOf(commentCount) == 1) {
                    CommentInfo info = (CommentInfo) data.getExtras().get("comment_1");
                    blackboard.getComment().clear();
                    blackboard.getComment().add(info);
                } else if (Integer.valueOf(commentCount) >= 1) {
                    CommentInfo info1 = (CommentInfo) data.getExtras().get("comment_1");
                    CommentInfo info2 = (CommentInfo) data.getExtras().get("comment_2");
                    blackboard.getComment().clear();
                    blackboard.getComment().add(info2);
                    blackboard.getComment().add(info1);
                }
                // Rebinding is what makes the new counts, praise icon and comments visible in the
                // header.
                bindData();
                break;
            default:
                break;
        }

    }

    /**
     * Retargets the given intent, keeping its extras, to PublishLookService with a fixed action,
     * and starts it.
     */
    private void startPublishService(Intent intent) {
        intent.setClass(getActivity(), PublishLookService.class);
        intent.setAction("cn.com.firstedu.kids.PUBLISH_LOOK");
        getActivity().startService(intent);
    }

    /**
     * 显示相机相册选择
     * @param context
     */
    private void showUploadMenu(Activity context) {
        /***
         * 获取上传方式的View
         */
        View v = context.getLayoutInflater().inflate(R.layout.select_up_popwin, null);
        // Full width and wrapped height; it is shown at the bottom of the activity's home_look_rl
        // view.
        uploadPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set because, on older platform releases, a PopupWindow without
        // one does not close on outside touches or back.
        uploadPopup.setBackgroundDrawable(new BitmapDrawable());
        uploadPopup.setFocusable(true);
        uploadPopup.setOnDismissListener(new DismissAlphaListener(this));
        uploadPopup.showAtLocation((View) getActivity().findViewById(R.id.home_look_rl), Gravity.BOTTOM, 0, 0);

        LinearLayout upVideo = (LinearLayout) v.findViewById(R.id.up_video);
        LinearLayout upImage = (LinearLayout) v.findViewById(R.id.up_image);
        LinearLayout upXiangce = (LinearLayout) v.findViewById(R.id.up_xiangce);
        RelativeLayout upCancle = (RelativeLayout) v.findViewById(R.id.upload_cancle);
        upCancle.setOnClickListener(new DismissPopupClickListener(this));
        upVideo.setOnClickListener(new PublishClickListener(this));
        upImage.setOnClickListener(new TakePhotoClickListener(this));
        upXiangce.setOnClickListener(new OpenGalleryClickListener(this));
        // Dims the activity window to half alpha while the menu is open; the dismiss listener
        // receives this fragment.
        setWindowAlpha(0.5f);
    }

    /**
     * 设置背景变暗
     * @param alpha 程度
     */
    void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, where 1.0 is fully opaque and 0.5 half
        // transparent; needs the fragment attached, since getActivity is used twice.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Receives the choice from the select-type popup opened by showHeadlineDialog; each choice
     * starts an activity whose result onActivityResult forwards to the publish screen.
     */
    @Override
    public void onSelectType(int picType) {
        Intent intent;
        switch (picType) {
            // 2 opens the camera with code 5001, 3 the gallery folder with 5004, and 1 the
            // recorder with 5008.
            case 2:
                /**
                 * 拍照
                 */
                PhotoUtils.startCameraForResult(this, 5001);
                break;
            case 3:

                intent = new Intent(getActivity(), GalleryFolder.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 5004);
                break;
            case 1:

                /**
                 * 录制视频
                 */
                Main activity = (Main) getActivity();
                // Recording is allowed only while publishState is 1, the same gate as the headline
                // button.
                if (activity.publishState == 1) {
                    intent = new Intent();
                    intent.setClass(getActivity(), MediaRecorderActivity.class);
                    startActivityForResult(intent, 5008);
                } else {
                    ToastUtils.showToast("正在上传，请稍后...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片列表滑动状态监听
     */
    private void onPageScrollState(int position) {
        switch (position) {
            default:
                return;
        }
    }

    /**
     * Updates the counter from the first visible item, so index 1 of 4 pictures gives " 2 / 4 ",
     * then scales each visible picture by its distance from the centred slot.
     */
    private void onPageScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        imageCountView.setText(" " + (position + 1) + " / " + imageAdapter.getItemCount() + " ");

        // With no children laid out yet, only the counter is updated, which also keeps
        // getChildAt(0) from returning null here.
        int visiblecount = recyclerView.getChildCount();
        if (visiblecount == 0) {
            return;
        }
        int firstChildWidth = recyclerView.getChildAt(0).getWidth();
        // Left edge that a child of the first child's width would have if centred; for example, a
        // pager 1080 wide and a child 900 wide give 90.
        int firstViewRealLeft = (recyclerView.getWidth() - firstChildWidth) / 2;
        for (int i = 0; i < visiblecount; i++) {
            View itemView = recyclerView.getChildAt(i);
            float rate;
            // Items left of the centred slot shrink: with the numbers above, a child at left -360
            // gives rate 450/900 = 0.5 and scale 0.95, and one a full width or more away is held
            // at 0.9.
            if (itemView.getLeft() <= firstViewRealLeft) {
                if (itemView.getLeft() >= firstViewRealLeft - itemView.getWidth()) {
                    rate = (firstViewRealLeft - itemView.getLeft()) * 1f / itemView.getWidth();
                } else {
                    rate = 1;
                }
                itemView.setScaleY(1 - rate * 0.1f);
                itemView.setScaleX(1 - rate * 0.1f);
            } else {
                // Items right of it grow toward full size as they approach: a child at left 540
                // gives rate (990 - 540)/900 = 0.5 and scale 0.95, and one at 990 or beyond stays
                // at 0.9.
                if (itemView.getLeft() <= recyclerView.getWidth() - firstViewRealLeft) {
                    // scale Down
                    rate = (recyclerView.getWidth() - firstViewRealLeft - itemView.getLeft()) * 1f / itemView.getWidth();
                } else {
                    rate = 0;
                }
                itemView.setScaleY(0.9f + rate * 0.1f);
                itemView.setScaleX(0.9f + rate * 0.1f);
            }
        }
    }

    /**
     * Sends an "add" praise for the header post; the callback receives this fragment.
     */
    private void sendPraise() {
        net.bravatra.library.api.Api.praise(getActivity(), blackboard.getArt_id(), "add",
                new SupportResponseCallback(this, getActivity()));
    }

    /**
     * Sends a "del" praise for the header post, with a callback separate from the add one.
     */
    private void cancelPraise() {
        net.bravatra.library.api.Api.praise(getActivity(),
                blackboard.getArt_id(), "del", new UnsupportResponseCallback(this, getActivity()));
    }

    /**
     * A stored hint state of "1" skips the explanation and opens the select-type popup at once,
     * with this fragment as the callback; any other state shows the explanation dialog first.
     */
    private void showHeadlineDialog() {
        if ("1".equals(UserInfoStore.getInstance().getHeadlineHintState())) {
            PopupUtils.showSelectTypePopup(getActivity(), rootView.findViewById(R.id.home_look_rl), this);
        } else {
            final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
            dialog.setContentView(R.layout.dialog);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView promptView = (TextView) dialog.findViewById(R.id.hint);
            titleView.setText("头条明星");
            promptView.setText("宝宝照片上头条啦！我们会优选当日点赞最多的的宝宝照片或小视频荣登看孩子头条明星，快来上传照片或者小视频，并发动小伙伴们来点赞吧！");
            TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
            // The cancel button is relabelled "don't remind again"; like confirm, it stores the
            // hint as shown.
            cancelView.setText("不再提示");
            dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this, dialog));
            cancelView.setOnClickListener(new ConfirmClickListener(this, dialog));
            // Unlike the delete dialog, back or an outside touch may close this one, and that path
            // runs neither button listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            activeDialog = dialog;
            dialog.show();
        }
    }
}
