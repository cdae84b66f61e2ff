/*
 * Binds a list of posts to rows: avatar, name, time, tags, text, like count, up to two comment
 * previews, and either a horizontal image pager or an inline video. getView inflates each row
 * once, keeps its views in a ViewHolder, and tags every clickable view with the row position.
 * ItemClickListener reads that position back and either forwards an integer code to the registered
 * OnItemActionListener or sends a praise request. Video playback is shared adapter state:
 * playingPosition names the row that should play. Clicks, completion and errors change that state,
 * and notifyDataSetChanged makes getView start or stop each row's VideoView.
 */
package cn.com.ixvemex.kids.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.holder.LayoutAdapter;
import cn.com.ixvemex.kids.ui.ImagesShow;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.BlackboardInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.ProgressWheel;
import net.bravatra.library.view.XCFlowLayout;

public class BlackboardAdapter extends DataListAdapter<BlackboardInfo> implements AdapterView.OnItemClickListener {
    /**
     * Last row position reported through onItemClick; -1 until the first click.
     */
    private int selectedPosition = -1;
    String demoVideoUrl1 = "http://ht-mobile.cdn.turner.com/nba/big/teams/kings/2014/12/12/HollinsGlassmov-3462827_8382664.mp4";
    String demoVideoUrl2 = "http://ht-mobile.cdn.turner.com/nba/big/teams/kings/2014/12/12/VivekSilverIndiamov-3462702_8380205.mp4";
    /**
     * Row whose video should play on the next bind, or -1 when no row is playing;
     * VideoClickListener, VideoCompletionListener, VideoErrorListener and the setter below all
     * write it.
     */
    int playingPosition = -1;
    /**
     * Set true when getView starts playback for playingPosition, and cleared by
     * VideoErrorListener; exposed through isVideoStarted/setVideoStarted.
     */
    boolean videoStarted = false;
    /**
     * Cleared when getView starts playback and set by VideoErrorListener, so it reflects only the
     * most recent attempt.
     */
    boolean videoError = false;

    @Override
    public int getItemViewType(int position) {
        // Type 0 when the post has no large picture list and 1 otherwise, so an empty but non-null
        // list still counts as type 1. Both types inflate the same layout in getView.
        return ((dataList.get(position).getLarge_pic() == null) ? 0 : 1);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 and 1).
        return 2;
    }


    float ratio = -1;
    int defaultOffset = 0;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View getView(int position, View convertView, final ViewGroup parent) {
        // ListView recycles convertView only between rows of the same type; this value is
        // otherwise not used in the binding below.
        int itemType = getItemViewType(position);

        ViewHolder holder;
        // First use of a recycled slot: inflate, look up every child once, and store the holder as
        // the view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blackboard, null);
            holder = new ViewHolder();
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.ci_head);
            holder.thumbnailLayout = (RelativeLayout) convertView.findViewById(R.id.rl_thumbnail);
            holder.operateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_operate);
            holder.authorityIcon = (ImageView) convertView.findViewById(R.id.iv_authority);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tv_publishTime);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tagCloud = (XCFlowLayout) convertView.findViewById(R.id.tagCloud);
            holder.checkAllComments = (TextView) convertView.findViewById(R.id.tv_checkAllComments);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.pager = (RecyclerViewPager) convertView.findViewById(R.id.recyclerViewPager);
            holder.imageCount = (TextView) convertView.findViewById(R.id.tv_ImageCount);
            holder.praise = (TextView) convertView.findViewById(R.id.tv_praise);
            holder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.bonus = (TextView) convertView.findViewById(R.id.tv_bonus);
            holder.line = convertView.findViewById(R.id.ll_line);
            holder.point = (ImageView) convertView.findViewById(R.id.iv_point);
            holder.commentOneHead = (CircleImageView) convertView.findViewById(R.id.iv_commentOneHead);
            holder.commentOneText = (TextView) convertView.findViewById(R.id.tv_commentOne);
            holder.commentTwoHead = (CircleImageView) convertView.findViewById(R.id.iv_commentTwoHead);
            holder.commentTwoText = (TextView) convertView.findViewById(R.id.tv_commentTwo);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.commentOneLayout = (RelativeLayout) convertView.findViewById(R.id.rl_commentOne);
            holder.commentTwoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_commentTwo);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            holder.videoView = (VideoView) convertView.findViewById(R.id.video);
            holder.loadingWheel = (ProgressWheel) convertView.findViewById(R.id.loading);
            holder.videoThumbnail = (ImageView) convertView.findViewById(R.id.iv_videoThumbnai);
            holder.videoControl = (ImageView) convertView.findViewById(R.id.iv_videoCntrol);

            // The image pager scrolls horizontally; ThumbnailScaleListener casts this manager back
            // to LinearLayoutManager, so it must stay one.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.pager.setLayoutManager(mLayoutManager);
            holder.pager.setHasFixedSize(true);
            holder.pager.setLongClickable(true);
            convertView.setTag(holder);
        } else {
            // Reused row: its views still show the previous post, so every field below must be set
            // again on every bind, including visibility.
            holder = (ViewHolder) convertView.getTag();
        }
        // Halts any video still playing in a recycled row before it is rebound to another
        // position; the video branch later restarts playback only for playingPosition.
        holder.videoView.stopPlayback();

        // Tags are refreshed on every bind because ItemClickListener, ImageShowListener and
        // VideoClickListener read the current position from them, and a recycled view still
        // carries the old one.
        holder.headLayout.setTag(position);
        holder.pager.setTag(position);
        holder.headLayout.setTag(position);
        holder.headLayout.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.avatar.setTag(position);
        holder.avatar.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.operateLayout.setTag(position);
        holder.operateLayout.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.thumbnailLayout.setTag(position);
        holder.thumbnailLayout.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.userName.setTag(position);
        holder.userName.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.content.setTag(position);
        holder.content.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.praise.setTag(position);
        // The praise listener alone gets the praise view itself, and that view is handed on to the
        // praise callbacks.
        holder.praise.setOnClickListener(new ItemClickListener(holder.praise));
        holder.comment.setTag(position);
        holder.comment.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.bonus.setTag(position);
        holder.bonus.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.commentOneLayout.setTag(position);
        holder.commentOneLayout.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.commentTwoLayout.setTag(position);
        holder.commentTwoLayout.setOnClickListener(new ItemClickListener(holder.headLayout));
        holder.checkAllComments.setTag(position);
        holder.checkAllComments.setOnClickListener(new ItemClickListener(holder.headLayout));

        holder.tagCloud.setTag(position);
        holder.tagCloud.setOnClickListener(new ItemClickListener(holder.headLayout));

        holder.videoThumbnail.setTag(position);
        holder.videoView.setTag(position);

        // The post for this row; author info, publish time and the comment list are read without
        // null checks, so they must be present.
        BlackboardInfo info = dataList.get(position);

        ImageLoader.getInstance().displayImage(info.getAuthor_info().getFace(), holder.avatar);
        // An is_zan value of "0" selects the unfilled icon and any other value the filled one.
        // setBounds is required because setCompoundDrawables draws with the drawable's own bounds.
        if ("0".equals(info.getIs_zan())) {
            Drawable nav_up = context.getResources().getDrawable(R.drawable.support_n);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.praise.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = context.getResources().getDrawable(R.drawable.support_f);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.praise.setCompoundDrawables(nav_up, null, null, null);
        }
        // A count other than "0" is shown as the number; "0" shows a fixed label instead.
        if (!"0".equals(info.getZan_count())) {
            holder.praise.setText("" + info.getZan_count());
        } else {
            holder.praise.setText("赞TA");
        }

        // A null tag, or one that is blank after trimming, hides the flow layout entirely.
        if (info.getTag() == null || TextUtils.isEmpty(info.getTag().trim())) {
            holder.tagCloud.setVisibility(View.GONE);
        } else {
            // The tag is split on single spaces without trimming, so "a  b" gives three entries,
            // the middle one empty, and each entry becomes its own TextView.
            String[] strArr = info.getTag().split(" ");
            holder.tagCloud.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            // Tag views from the row's previous post are removed before the new ones are added.
            holder.tagCloud.removeAllViews();
            for (int i = 0; i < strArr.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(strArr[i]);
                textView.setTextSize(12);
                textView.setTag(i);
                textView.setTextColor(context.getResources().getColor(R.color.common_title_color));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bg));
                holder.tagCloud.addView(textView, lp);
            }
        }


        if (TextUtils.isEmpty(info.getContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(info.getContent() + "");
        }
        holder.userName.setText(info.getAuthor_info().getNickname());
        // The publish time is parsed as a long, so a non-numeric value throws
        // NumberFormatException here.
        holder.publishTime.setText(DisplayUtils.formatTime(Long.parseLong(info.getPublishtime())));
        // Comment previews depend on the count string: "0" hides the whole comment area, "1" shows
        // one preview, and any other value shows two. The last case reads indexes 0 and 1 of
        // getComment(), so that list must hold at least two entries.
        if ("0".equals(info.getComment_count())) {
            holder.comment.setText("评论");
            holder.checkAllComments.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentOneLayout.setVisibility(View.GONE);
            holder.commentTwoLayout.setVisibility(View.GONE);
            holder.point.setVisibility(View.GONE);

        } else if("1".equals(info.getComment_count())){
            // Exactly one comment: only the first preview row is filled, which requires
            // getComment() to have an element at index 0.
            holder.comment.setText("" + info.getComment_count());
            holder.checkAllComments.setVisibility(View.VISIBLE);
            holder.checkAllComments.setText("查看所有" + info.getComment_count() + "条评论");
            holder.commentLayout.setVisibility(View.VISIBLE);

            holder.point.setVisibility(View.VISIBLE);
            holder.commentOneLayout.setVisibility(View.VISIBLE);
            holder.commentTwoLayout.setVisibility(View.GONE);
            DisplayImageOptions commentHeadOptions = DisplayUtils.getRoundOptions(context.getResources().getDimensionPixelSize(R.dimen.head_width_height2) / 2);

            // An empty avatar URL skips the image load, so the head view keeps whatever image it
            // showed for an earlier post.
            if (!TextUtils.isEmpty(info.getComment().get(0).getFace())) {
                ImageLoader.getInstance().displayImage(info.getComment().get(0).getFace(), holder.commentOneHead);
            }
            holder.commentOneText.setText(info.getComment().get(0).getContent());

        } else {
            holder.comment.setText("" + info.getComment_count());
            holder.checkAllComments.setVisibility(View.VISIBLE);
            holder.checkAllComments.setText("查看所有" + info.getComment_count() + "条评论");
            holder.commentLayout.setVisibility(View.VISIBLE);

            holder.point.setVisibility(View.VISIBLE);
            holder.commentOneLayout.setVisibility(View.VISIBLE);
            holder.commentTwoLayout.setVisibility(View.VISIBLE);
            DisplayImageOptions commentHeadOptions = DisplayUtils.getRoundOptions(context.getResources().getDimensionPixelSize(R.dimen.head_width_height2) / 2);

            if (!TextUtils.isEmpty(info.getComment().get(0).getFace())) {
                ImageLoader.getInstance().displayImage(info.getComment().get(0).getFace(), holder.commentOneHead);
            }
            holder.commentOneText.setText(info.getComment().get(0).getContent());
            // The second preview follows the same rule as the first: its avatar loads only when
            // the face URL is non-empty.
            if (!TextUtils.isEmpty(info.getComment().get(1).getFace())) {
                ImageLoader.getInstance().displayImage(info.getComment().get(1).getFace(), holder.commentTwoHead);
            }
            holder.commentTwoText.setText(info.getComment().get(1).getContent());
        }

        // The delete action, and the icon shown when the post's view value is "2", appear only
        // when the logged-in user id equals the post's user id.
        if (UserInfoStore.getInstance().getUserId().equals(info.getUserId())) {
            holder.deleteView.setVisibility(View.VISIBLE);
            if ("2".equals(info.getView())) {
                holder.authorityIcon.setVisibility(View.VISIBLE);
            } else {
                holder.authorityIcon.setVisibility(View.GONE);
            }
        } else {
            holder.authorityIcon.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);

        }
        // The image pager is used only when there are large pictures and no video; a post with
        // both falls through to the video branch below.
        if (info.getLarge_pic() != null && info.getLarge_pic().size() > 0 && TextUtils.isEmpty(info.getVideo())) {

            holder.videoLayout.setVisibility(View.GONE);
            holder.pager.setVisibility(View.VISIBLE);

            // The indicator appears only for two or more images and starts at " 1 / N ";
            // ThumbnailScaleListener updates it while scrolling.
            if (info.getLarge_pic().size() > 1) {
                holder.imageCount.setVisibility(View.VISIBLE);
                holder.imageCount.setText(" 1 / " + info.getLarge_pic().size() + " ");
            } else {
                holder.imageCount.setVisibility(View.GONE);
            }

            // Each large picture URL is wrapped in a ThumbnailInfo with select set to 0, and a new
            // LayoutAdapter is built for this bind.
            List<ThumbnailInfo> list = new ArrayList<ThumbnailInfo>();
            for (int i = 0; i < info.getLarge_pic().size(); i++) {
                ThumbnailInfo tempInfo = new ThumbnailInfo();
                tempInfo.setUrl(info.getLarge_pic().get(i));
                tempInfo.setSelect(0);
                list.add(tempInfo);
            }

            LayoutAdapter thumbAdapter = new LayoutAdapter(context, holder.pager, list);
            holder.pager.setAdapter(thumbAdapter);
            // Image taps go to ImageShowListener, which reads the row position from the pager tag
            // set above.
            thumbAdapter.setOnItemClickListener(new ImageShowListener(holder.pager));
            // The listener from the row's previous bind is removed first; otherwise a recycled
            // pager would collect one extra scroll listener per bind.
            if (holder.scaleListener != null) {
                holder.pager.removeOnScrollListener(holder.scaleListener);
            }
            holder.scaleListener = new ThumbnailScaleListener(holder.imageCount, thumbAdapter);
            holder.pager.addOnScrollListener(holder.scaleListener);
        } else if (TextUtils.isEmpty(info.getVideo())) {
            holder.videoLayout.setVisibility(View.GONE);
            holder.imageCount.setVisibility(View.GONE);
            holder.pager.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(info.getVideo())) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.imageCount.setVisibility(View.GONE);
            holder.pager.setVisibility(View.GONE);
            // This row is the one chosen to play. Playback is started from the post's video path,
            // the loading wheel is shown, and the completion, error and prepared listeners are
            // attached to this row's views.
            if (playingPosition == position) {
                videoError = false;
                videoStarted = true;
                holder.videoThumbnail.setImageResource(R.drawable.trans);
                holder.videoControl.setVisibility(View.GONE);
                holder.videoView.setVideoPath(dataList.get(playingPosition).getVideo());
                holder.videoView.start();
                holder.loadingWheel.setVisibility(View.VISIBLE);
                holder.videoView.setOnCompletionListener(new VideoCompletionListener(holder.videoView, holder.videoThumbnail));
                holder.videoView.setOnErrorListener(new VideoErrorListener(holder.videoControl,holder.loadingWheel));
                holder.videoView.setOnPreparedListener(new VideoPreparedListener(holder.videoView, holder.videoThumbnail, holder.loadingWheel));
            } else {
                // Any other video row is rewound and stopped, shows the play control, and shows
                // the first small picture as its thumbnail, so getLit_pic() must have at least one
                // entry.
                holder.videoView.seekTo(0);
                holder.videoView.stopPlayback();
                holder.videoControl.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(info.getLit_pic().get(0), holder.videoThumbnail);
            }
            // Set for both playing and idle rows, so tapping the thumbnail can either pause the
            // current video or select this row.
            holder.videoThumbnail.setOnClickListener(new VideoClickListener(holder.videoView, holder.videoThumbnail, holder.loadingWheel, holder.videoControl));
        }
        return convertView;
    }

    private void updateIndicatorOnScrollState(RecyclerView recyclerView, int newState, TextView pageIndicator) {
        LayoutAdapter adapter = (LayoutAdapter) recyclerView.getAdapter();
        switch (newState) {
            default:
                return;
        }
    }

    /**
     * Sends an "add" praise request for the post's art id; ZanAddCallback receives the adapter,
     * position and praise view.
     */
    private void addPraise(int position, View view) {
        BlackboardInfo info = dataList.get(position);
        Api.praise(context, info.getArt_id(), "add", new ZanAddCallback(this, context, position, view));
    }

    /**
     * Same request with "del", handled by ZanCancelCallback.
     */
    private void removePraise(int position, View view) {
        BlackboardInfo info = dataList.get(position);
        Api.praise(context, info.getArt_id(), "del", new ZanCancelCallback(this, context, position, view));
    }

    /**
     * One per inflated row, stored as the row view's tag.
     */
    private class ViewHolder {
        CircleImageView avatar;
        TextView userName;
        TextView content;
        TextView praise;
        TextView checkAllComments;
        RecyclerViewPager pager;
        TextView imageCount;
        TextView publishTime;
        TextView comment;
        TextView bonus;
        View line;
        ImageView point;
        CircleImageView commentOneHead;
        TextView commentOneText;
        CircleImageView commentTwoHead;
        TextView commentTwoText;
        TextView deleteView;
        LinearLayout commentLayout;
        RelativeLayout headLayout;
        RelativeLayout thumbnailLayout;
        RelativeLayout operateLayout;
        RelativeLayout commentOneLayout;
        RelativeLayout commentTwoLayout;
        RelativeLayout videoLayout;
        ImageView authorityIcon;
        XCFlowLayout tagCloud;
        VideoView videoView;
        ProgressWheel loadingWheel;
        ImageView videoThumbnail;
        ImageView videoControl;
        /**
         * Kept so the next bind of this row can remove it before adding a new one.
         */
        ThumbnailScaleListener scaleListener;
    }

    /**
     * Scroll listener for a row's image pager. It keeps the page indicator current and shrinks
     * pages as they move away from the centre slot.
     */
    class ThumbnailScaleListener extends RecyclerView.OnScrollListener {
        private TextView pageIndicator;
        LayoutAdapter adapter;

        public ThumbnailScaleListener(TextView pageIndicator, LayoutAdapter adapter) {
            this.pageIndicator = pageIndicator;
            this.adapter = adapter;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            updateIndicatorOnScrollState(recyclerView, newState, pageIndicator);
        }

        /**
         * Runs on every scroll step. It relies on at least one child being laid out, since it
         * reads the width of child 0.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The first visible adapter position is shown one-based; for example, position 2 of 5
            // items shows " 3 / 5 ".
            pageIndicator.setText(" " + (layoutManager.findFirstVisibleItemPosition() + 1) + " / " + adapter.getItemCount() + " ");
            int count = recyclerView.getChildCount(); // how many views are on screen

            int thumbnailWidth = 0;

            View firstThumbnail = recyclerView.getChildAt(0);
            thumbnailWidth = firstThumbnail.getWidth();

            //scale information
            float leftScale = 1f;
            float rightScale = 1f;

            // The left edge a child would have if it were centred in the RecyclerView. For
            // example, a width of 1000 and a child width of 800 give 100.
            int localDistance = (recyclerView.getWidth()-thumbnailWidth)/2;

            // Each visible child is scaled from 1.0 at the centre slot down to a floor of 0.9,
            // depending on how far its left edge is from localDistance.
            for(int i=0; i < count; i++) {
                View thumbnail = recyclerView.getChildAt(i);

                //left thumbnail box
                if(thumbnail.getLeft()<= localDistance) {
                    // A child to the left of the centre slot scales linearly over one child width.
                    // With the numbers above, a left edge of -300 is 400 px off, giving 1 -
                    // 400/800 × 0.1 = 0.95; a left edge of -700 or less gives 0.9.
                    if (thumbnail.getLeft() >= localDistance - thumbnail.getWidth()){
                        //between the distance, shrink the image from 1f to 0.9f
                        leftScale = 1f - (float)(localDistance - thumbnail.getLeft()) * 1.0f / (float)thumbnail.getWidth() * 0.1f;
                    }
                    else{
                        leftScale = 0.9f;
                    }
                    thumbnail.setScaleX(leftScale);
                    thumbnail.setScaleY(leftScale);
                }
                //right thumbnail box
                else {
                    // A child to the right of the centre slot scales against the mirrored edge
                    // (width - localDistance = 900). A left edge of 500 gives (900 - 500)/800 ×
                    // 0.1 + 0.9 = 0.95, and 900 or more gives 0.9; just right of 100 the result is
                    // 1.0, so the two sides meet smoothly.
                    if(thumbnail.getLeft() <=recyclerView.getWidth()-localDistance) {
                        rightScale = (float) (recyclerView.getWidth() - localDistance - thumbnail.getLeft()) * 1.0f / (float) thumbnail.getWidth() * 0.1f + 0.9f;
                    }
                    else{
                        rightScale = 0.9f;
                    }

                    thumbnail.setScaleX(rightScale);
                    thumbnail.setScaleY(rightScale);
                }
            }
        }
    }

    /**
     * Opens the full-screen image activity for the row whose position is stored in the pager's
     * tag.
     */
    class ImageShowListener implements ImagesShow.OnImageClickListener {
        RecyclerViewPager pager;

        public ImageShowListener(RecyclerViewPager viewPager) {
            pager = viewPager;
        }

        @Override
        public void onImageClick(int index) {
            int position = (int) pager.getTag();
            Bundle bundle = new Bundle();
            // Passes both the large and the small picture lists as string arrays, together with
            // the tapped index; both lists must be non-null for this row.
            bundle.putStringArray("data", dataList.get(position).getLarge_pic().toArray(new String[dataList.get(position).getLarge_pic().size()]));
            bundle.putStringArray("dataThumbnail", dataList.get(position).getLit_pic().toArray(new String[dataList.get(position).getLit_pic().size()]));
            bundle.putInt("index", index);
            Intent intent = new Intent(context, ImagesShow.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ImagesShow instance in the task instead
            // of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Keeps a thumbnail strip in step with a ViewPager: on page selection it marks the index in
     * the strip's adapter and scrolls the strip.
     */
    class ThumbnailPageChangeListener implements ViewPager.OnPageChangeListener {
        RecyclerView recyclerView;
        ViewPager viewPager;

        public ThumbnailPageChangeListener(ViewPager viewPager, RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            ((ThumbnailAdapter) recyclerView.getAdapter()).setSelectedIndex(i);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItem = layoutManager.findFirstVisibleItemPosition();

            // Converts the adapter index to a child index by subtracting the first visible
            // position; the result is null when the selected thumbnail is not laid out.
            View selectedView = recyclerView.getChildAt(i - firstItem);

            // The strip scrolls only when it has more than five thumbnails and the selected one is
            // on screen.
            if (((ThumbnailAdapter) recyclerView.getAdapter()).getItemCount() > 5 && selectedView != null) {
                // keep the selected thumbnail centered in the content area
                int boxWidth = AppUtils.dpToPx(context, 76);
                // The x at which a box of boxWidth is centred in contentWidth. For example,
                // contentWidth 1000 and boxWidth 152 give 424, and a view at x 600 is scrolled by
                // 176.
                int middleX = contentWidth / 2 - boxWidth / 2;
                recyclerView.smoothScrollBy((int) selectedView.getX() - middleX, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Logs every scroll state change and scroll delta, together with the RecyclerView's tag.
     */
    class ScrollLogListener extends RecyclerView.OnScrollListener {
        public ScrollLogListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            LogUtils.error("***" + state);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.debug(recyclerView.getTag() + "   " + dx + "---" + dy);
        }
    }

    /**
     * Receives row actions. onClick gets the row position and the integer code chosen in
     * ItemClickListener.
     */
    public interface OnItemActionListener {
        void onClick(int position, int viewID);

        void onThumbnailAction(int position, int currentPage);

        void onItemAction(int position, int action);
    }

    /**
     * Display width minus dpToPx(context, 16), computed once in the constructor and used to centre
     * thumbnails in ThumbnailPageChangeListener.
     */
    int contentWidth;
    int screenWidth;
    DisplayImageOptions headOptions;
    DisplayImageOptions thumbnailOptions;
    private OnItemActionListener itemActionListener = null;


    /**
     * Image options and widths are computed once here from the context's resources and display
     * metrics.
     */
    public BlackboardAdapter(Context context, ItemList<BlackboardInfo> list) {
        super(context, list);
        headOptions = DisplayUtils.getRoundOptions(context.getResources().getDimensionPixelSize(R.dimen.head_width_height) / 2);
        thumbnailOptions = DisplayUtils.getCornerOptions(AppUtils.dpToPx(context, 6));
        contentWidth = AppUtils.getDisplayMetrics(context).widthPixels - AppUtils.dpToPx(context, 16);
        screenWidth = AppUtils.getDisplayMetrics(context).widthPixels;
    }

    /**
     * May stay null; every dispatch in ItemClickListener checks for null first, except praise,
     * which the adapter handles itself.
     */
    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }

    /**
     * Shared click handler for row views. It switches on the clicked view's id and reads the row
     * position from that view's tag, so every view it serves must carry an Integer tag.
     */
    class ItemClickListener implements View.OnClickListener {
        View view;

        public ItemClickListener(View view) {
            this.view = view;
        }

        /**
         * Head, avatar, user name, delete and comment views each forward their own code.
         * Thumbnail, content, operate bar, tags, the "all comments" link and both comment previews
         * share code 102. Ids with no case do nothing.
         */
        @Override
        public void onClick(View v) {
            int position = -1;
            switch (v.getId()) {
                case R.id.rl_head:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 2);
                    }
                    break;
                // 图片
                case R.id.iv_thumbnail_big:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onThumbnailAction(position, 0);
                    }
                    break;
                // 小头像
                case R.id.ci_head:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 1);
                    }
                    break;
                case R.id.rl_thumbnail:
                case R.id.tv_content:
                case R.id.rl_operate:
                case R.id.tagCloud:
                case R.id.tv_checkAllComments:
                case R.id.rl_commentOne:
                case R.id.rl_commentTwo:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 102);
                    }
                    break;
                case R.id.tv_praise:
                    position = (int) v.getTag();
                    // Toggles praise from the current is_zan value: "0" sends an add request, any
                    // other value a delete request, passing the view given to the constructor.
                    if("0".equals(dataList.get(position).getIs_zan())) {
                        addPraise(position, view);
                    }else {
                        removePraise(position, view);
                    }
                    break;
                case R.id.tv_user_name:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 3);
                    }
                    break;
                case R.id.tv_delete:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 4);
                    }
                    break;
                case R.id.tv_comment:
                    position = (int) v.getTag();
                    if (itemActionListener != null) {
                        itemActionListener.onClick(position, 6);
                    }
                    break;
            }
        }
    }

    /**
     * Joins the entries with commas and appends a fixed suffix. For example, ["A","B"] gives "A,B"
     * plus the suffix, and an empty list gives the suffix alone.
     */
    private String formatLikers(ArrayList list) {
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                result += list.get(i);
            } else {
                result += "," + list.get(i);
            }
        }

        result += "赞过！";
        return result;
    }

    /**
     * Copies an image already held in the loader's disk cache to external storage as a .png and
     * adds it to the gallery, reporting each outcome with a toast and a "save_image" event.
     */
    private void saveImage(String url) {
        if (AppUtils.isExternalStorageMounted()) {
            // A null cache entry means the image has not been downloaded yet, so nothing is
            // copied.
            File cachedFile = ImageLoader.getInstance().getDiskCache().get(url);
            if (cachedFile == null) {
                ToastUtils.showToast("正在加载图片，请稍后...");
            } else {
                if (cachedFile.exists()) {
                    ShareHelper.recordEventWithLabel(context, "save_image", "保存成功");
                    // Destination is the external storage root, then the app's dir_name string,
                    // then the cache file's name with ".png" appended.
                    String destPath = Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.dir_name) + File.separator + cachedFile.getName() + ".png";
                    DisplayUtils.copyToPng(cachedFile.getAbsolutePath(), destPath);

                    PhotoUtils.insertImageToGallery(context, new File(destPath));
                    ToastUtils.showToast("保存成功: " + destPath);
                } else {
                    ToastUtils.showToast("保存失败");
                    ShareHelper.recordEventWithLabel(context, "save_image", "保存失败");
                }
            }

        } else {
            ToastUtils.showToast("没有检测到sd卡，无法保存图片");
            ShareHelper.recordEventWithLabel(context, "save_image", "没有检测到sd卡，无法保存图片");
        }

    }

    /**
     * Accessors for the shared playback flags, so code outside the adapter can read or reset them.
     */
    public boolean isVideoStarted() {
        return videoStarted;
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted = videoStarted;
    }

    public boolean isVideoError() {
        return videoError;
    }

    public void setVideoError(boolean videoError) {
        this.videoError = videoError;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * A new value takes effect only when getView next binds the rows, for example after
     * notifyDataSetChanged.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Handles taps on a row's video thumbnail, using the thumbnail's tag as the row position.
     */
    class VideoClickListener implements View.OnClickListener {
        private VideoView videoView;
        private ImageView thumbnail;
        private ImageView controlIcon;
        private ProgressWheel loadingWheel;

        public VideoClickListener(VideoView videoView, ImageView thumbnail, ProgressWheel loadingWheel, ImageView controlIcon) {
            this.videoView = videoView;
            this.thumbnail = thumbnail;
            this.controlIcon = controlIcon;
            this.loadingWheel = loadingWheel;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_videoThumbnai:
                    // A tap on the row that is currently playing rewinds and pauses it, shows the
                    // start icon, and restores the still image from the first small picture.
                    if (playingPosition == (int) thumbnail.getTag() && videoView.isPlaying()) {
                        videoView.seekTo(0);
                        videoView.pause();
                        controlIcon.setVisibility(View.VISIBLE);
                        controlIcon.setImageResource(R.drawable.video_play_start);
                        ImageLoader.getInstance().displayImage(dataList.get(playingPosition).getLit_pic().get(0), thumbnail);
                    } else {
                        // Any other tap selects this row. Rebinding all rows then starts this
                        // row's video in getView and stops the others.
                        playingPosition = (int) thumbnail.getTag();
                        BlackboardAdapter.this.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * When a video ends, no row is marked as playing, and the refresh returns every video row to
     * its thumbnail and play control.
     */
    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        private VideoView videoView;
        private ImageView thumbnail;

        public VideoCompletionListener(VideoView videoView, ImageView thumbnail) {
            this.videoView = videoView;
            this.thumbnail = thumbnail;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            playingPosition = -1;
            BlackboardAdapter.this.notifyDataSetChanged();
        }
    }

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        private VideoView videoView;
        private ImageView thumbnail;
        ProgressWheel loadingWheel;

        public VideoPreparedListener(VideoView videoView, ImageView thumbnail, ProgressWheel loadingWheel) {
            this.videoView = videoView;
            this.thumbnail = thumbnail;
            this.loadingWheel = loadingWheel;
        }

        /**
         * Once the player is prepared, it registers a MediaBufferingListener built from this
         * listener, which carries the video view, thumbnail and loading wheel.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setOnBufferingUpdateListener(new MediaBufferingListener(this));
        }
    }


    /**
     * On a playback error, shows a toast and the reload icon and clears the shared state. No
     * refresh is triggered, so the row keeps the reload icon until it is next bound.
     */
    class VideoErrorListener implements MediaPlayer.OnErrorListener {
        private ImageView controlIcon;
        private ProgressWheel loadingWheel;
        public VideoErrorListener(ImageView controlIcon,ProgressWheel loadingWheel) {
            this.controlIcon = controlIcon;
            this.loadingWheel = loadingWheel;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ToastUtils.showToast("播放失败");
            loadingWheel.setVisibility(View.GONE);
            controlIcon.setVisibility(View.VISIBLE);
            controlIcon.setImageResource(R.drawable.video_play_reload);
            videoError = true;
            videoStarted = false;
            playingPosition = -1;
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called for this failure.
            return true;
        }
    }
}
