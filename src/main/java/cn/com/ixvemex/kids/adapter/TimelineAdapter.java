/*
 * Binds timeline records to rows of one shared layout, choosing sections by record type: type 1
 * shows a text block with a record button, and type 2 shows media with date, content and age. For
 * media rows, the small-picture field is a caret-separated list. One piece shows a single large
 * thumbnail, several fill a horizontal gallery, and a non-empty video field shows a video
 * thumbnail instead. Row clicks and gallery taps on media rows go through executeTask to the
 * IntCallback given at construction, while the record button opens the edit screen via
 * EditRecordClickListener.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.SameData2;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.javabean.IntCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.MyHorizontalScrollView;
import net.bravatra.library.view.ProgressWheel;

/**
 * 时间轴适配器
 */

public class TimelineAdapter extends BaseAdapter {

    /**
     * These type codes are compared against SameData2.getType(); TimelineItemClickListener also
     * uses 1 for text rows.
     */
    private final int typeText = 1;
    private final int typeImage = 2;
    Context context;
    private List<SameData2> items;
    private int selectedPosition = -1;
    private boolean editable = false;
    private boolean showDetails = false;
    private DisplayImageOptions imageOptions;

    /**
     * The callback receives a row position whenever a media row or its thumbnail gallery is
     * tapped.
     */
    public TimelineAdapter(Context context, List<SameData2> items, IntCallback executor) {
        this.context = context;
        this.items = items;
        this.executor = executor;
    }

    private IntCallback executor;

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Every position reports the same view type, so all rows share one recycle pool; this matches
     * inflateItemLayout, which inflates a single layout for every record type.
     */
    @Override
    public int getItemViewType(int position) {
        LogUtils.log("position--" + position);
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SameData2 item = items.get(position);
        int type = item.getType();
        LogUtils.log("Adapter" + position + "====" + type);
        TimelineViewHolder holder = null;
        // Because every type shares one layout, a holder built for one row can serve any other;
        // the videoThumbnail tag keeps the position of the row that first inflated the view.
        if (convertView == null) {
            holder = new TimelineViewHolder();
            convertView = inflateItemLayout(type);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_two_question_mark_baby_name3);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_two_question_mark_baby_content3);
            holder.publishContentText = (TextView) convertView.findViewById(R.id.tv_publish_contents3);
            holder.publishDateText = (TextView) convertView.findViewById(R.id.tv_publish_dates3);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_publish_ages3);
            holder.recordButton = (Button) convertView.findViewById(R.id.btn_two_question_mark_baby_record3);
            holder.textItemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_time_axis_item_ones1);
            holder.moreImagesLayout = (RelativeLayout) convertView.findViewById(R.id.more_image_rl);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video3);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_ones2);
            holder.bigThumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail_big3);
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.guanzhu_lr);
            holder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount3);
            holder.imageScroller = (MyHorizontalScrollView) convertView.findViewById(R.id.id_horizontalScrollView);
            holder.videoThumbnail = (ImageView) convertView.findViewById(R.id.iv_videoThumbnai3);
            holder.videoControl = (ImageView) convertView.findViewById(R.id.iv_videoCntrol3);
            holder.videoView = (VideoView) convertView.findViewById(R.id.video3);
            holder.loadingWheel = (ProgressWheel) convertView.findViewById(R.id.loading3);
            holder.videoThumbnail.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (TimelineViewHolder) convertView.getTag();
        }
        // For text rows the media block is hidden and the content block shown; the button's tag
        // holds the date, and each bind attaches a new EditRecordClickListener that replaces the
        // previous one.
        if (type == typeText) {
            holder.textItemLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getContent());
            holder.recordButton.setTag(item.getDate());

            holder.recordButton.setOnClickListener(new EditRecordClickListener(this, item));
        }
        // With a picture or video, bindItemContent chooses between them; with neither, all media
        // is hidden and only the follow background changes, to a pen icon when a date exists.
        if (type == typeImage) {
            holder.textItemLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            String lit_pic = item.getLit_pic();
            String video = item.getVideo();
            if (!lit_pic.isEmpty() || !video.isEmpty()) {

                bindItemContent(holder, item, lit_pic, position);
            } else { //如果没有图片和视频
                holder.bigThumbnail.setVisibility(View.GONE);
                holder.moreImagesLayout.setVisibility(View.GONE);
                holder.videoLayout.setVisibility(View.GONE);
                if (item.getDate().isEmpty()) {
                    holder.followLayout.setBackgroundResource(R.drawable.time_axis_item_back);
                } else {
                    holder.followLayout.setBackgroundResource(R.drawable.time_axis_item_pen_back_icon);
                }
                LogUtils.e(position + "只显示文字");
            }


            // Date, content and age are set for every media row, whichever media branch ran; an
            // empty date or content hides its line.
            if (item.getDate().isEmpty()) {
                holder.publishDateText.setVisibility(View.GONE);
            } else {
                holder.publishDateText.setVisibility(View.VISIBLE);
                holder.publishDateText.setText(item.getDate());
            }

            if (item.getContent().isEmpty()) {
                holder.publishContentText.setVisibility(View.GONE);
            } else {
                holder.publishContentText.setVisibility(View.VISIBLE);
                holder.publishContentText.setText(item.getContent());
            }

            holder.ageText.setText(item.getAge());

        }


        // Each bind attaches a new listener that captures this row's type and position; the
        // listener ignores text rows.
        convertView.setOnClickListener(new TimelineItemClickListener(this, type, position));
        return convertView;
    }

    /**
     * A video field takes precedence, using lit_pic as the video's thumbnail path. Otherwise
     * lit_pic is split on carets and each piece is appended to a fixed host prefix, e.g.
     * "a.jpg^b.jpg^c.jpg" gives three gallery thumbnails and the label "共" + 3 + "张图". Trailing
     * carets add no pieces because split drops trailing empty strings.
     */
    private void bindItemContent(TimelineViewHolder holder, SameData2 item, String lit_pic, int position) {

        holder.publishContentText.setText(item.getContent());
        holder.ageText.setTag(item.getDate());
        String video1 = item.getVideo();
        if (video1.isEmpty()) {
            holder.videoLayout.setVisibility(View.GONE);
            String[] photoUrls = lit_pic.split("\\^");
            // The follow background reflects the date: plain without one, an icon variant with
            // one.
            if (item.getDate().isEmpty()) {
                holder.followLayout.setBackgroundResource(R.drawable.time_axis_item_back);
            } else {
                holder.followLayout.setBackgroundResource(R.drawable.time_axis_item_back_icon);
            }
            if (photoUrls.length == 1) {

                holder.bigThumbnail.setVisibility(View.VISIBLE);
                holder.moreImagesLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("http://img.photos.example" + photoUrls[0], holder.bigThumbnail, imageOptions);

            } else {
                holder.bigThumbnail.setVisibility(View.GONE);
                holder.moreImagesLayout.setVisibility(View.VISIBLE);
                List<ThumbnailInfo> thumbnails = new ArrayList<>();
                for (int i = 0; i < photoUrls.length; i++) {
                    ThumbnailInfo info = new ThumbnailInfo();
                    info.setUrl("http://img.photos.example" + photoUrls[i]);
                    info.setSelect(0);
                    thumbnails.add(info);
                }
                if (thumbnails != null && thumbnails.size() > 1) {
                    holder.imageCountText.setText("共" + thumbnails.size() + "张图");
                    bindThumbnailGallery(holder, thumbnails, position);
                }
            }
        } else {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.bigThumbnail.setVisibility(View.GONE);
            holder.moreImagesLayout.setVisibility(View.GONE);
            bindVideoThumbnail(holder, item, lit_pic, position);
        }
    }

    /**
     * The gallery gets a new ThumbnailGalleryAdapter plus the thumbnail count, and its clicks
     * forward the row position, not the thumbnail index.
     */
    private void bindThumbnailGallery(TimelineViewHolder holder,
                                      List<ThumbnailInfo> thumbnails, int position) {
        ThumbnailGalleryAdapter adapter = new ThumbnailGalleryAdapter(context, thumbnails);
        holder.imageScroller.setAdapter(adapter, thumbnails.size());
        holder.imageScroller.setOnItemClickListener(new ThumbnailClickListener(this, position));

    }

    /**
     * This is the single path through which TimelineItemClickListener and ThumbnailClickListener
     * hand a row position to the constructor's callback.
     */
    void executeTask(int position) {
        executor.execute(position);
    }

    private void bindVideoThumbnail(TimelineViewHolder holder,
                                    SameData2 item, String lit_pic, int position) {
        // The transparent placeholder is set first so a recycled row does not show the previous
        // row's image while ImageLoader loads this one.
        holder.videoThumbnail.setImageResource(R.drawable.trans);
        ImageLoader.getInstance().displayImage("http://img.photos.example" + lit_pic, holder.videoThumbnail);
    }

    /**
     * 输入对应布局
     */
    private View inflateItemLayout(int type) {
        // Every record type inflates the same item layout, which holds both the text and media
        // sections; getView toggles between them.
        return LayoutInflater.from(context).inflate(R.layout.shiguangzhuitem, null);
    }

    /**
     * Caches the shared layout's text, media and gallery views so getView looks them up only once
     * per inflated row.
     */
    class TimelineViewHolder {

        private TextView title, nameText, contentText, publishContentText, publishDateText, ageText, imageCountText;
        private Button recordButton;
        private RelativeLayout textItemLayout, moreImagesLayout, videoLayout;

        private LinearLayout followLayout;
        private MyHorizontalScrollView imageScroller;
        private LinearLayout contentLayout;
        private ImageView bigThumbnail, videoThumbnail, videoControl;
        private VideoView videoView;
        private ProgressWheel loadingWheel;
    }

}
