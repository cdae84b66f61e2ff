/*
 * Feeds a list view with timeline entries (TimeAxisInfo) from the ItemList given at construction.
 * Every row uses the multi-image layout. bindMultiImage splits the first PicDataInfo's lit_pic on
 * '^' into image URLs, fills age, date and content, and shows a horizontal thumbnail RecyclerView
 * with a count label only when there are two or more images. Tapping a thumbnail marks it
 * selected, notifies the OnItemActionListener if one is set, and starts TimeAxisDetails for that
 * row. The row index is read from the RecyclerView's tag. getInstance returns the last constructed
 * adapter, and the two click handlers write filterParam for callers to read through
 * getFilterParam.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;
import cn.com.ixvemex.kids.holder.ThumbnailHolder;
import cn.com.ixvemex.kids.ui.TimeAxisDetails;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PicDataInfo;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.entity.TimeAxisInfo;

public class TimeAxisAdapter2 extends DataListAdapter<TimeAxisInfo> {
    /**
     * Holds whichever ThumbnailAdapter the latest bindMultiImage call with two or more images
     * built; each row's RecyclerView keeps its own adapter, so this field only tracks the most
     * recent one.
     */
    private ThumbnailAdapter thumbnailAdapter = null;
    ItemList<TimeAxisInfo> timeAxisList;

    DisplayImageOptions photoOptions;
    DisplayImageOptions thumbnailOptions;
    /**
     * The constructor records a weak reference to itself, so getInstance() returns the most
     * recently built adapter while it is still reachable, or null otherwise.
     */
    private static WeakReference<TimeAxisAdapter2> instanceRef;

    /**
     * Returns the last string written by an ArtClickHandler constructor or a DateClickHandler
     * click, such as "art_id=42" or "date=" plus a date; it is null until one of them runs.
     */
    public String getFilterParam() {
        return filterParam;
    }

    public void setFilterParam(String filterParam) {
        this.filterParam = filterParam;
    }

    private String filterParam;

    public static TimeAxisAdapter2 getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    public TimeAxisAdapter2(Context context, ItemList<TimeAxisInfo> timeAxisList) {
        super(context, timeAxisList);
        this.timeAxisList = timeAxisList;
        // Overwrites the static reference, so after a second adapter is built, getInstance no
        // longer returns this one.
        instanceRef = new WeakReference<>(this);
    }


    @Override
    public int getCount() {
        return timeAxisList.size();
    }

    @Override
    public Object getItem(int position) {

        return timeAxisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when entries are inserted or removed before them.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return values from 0 to this count minus one; seven
        // covers the codes 0 to 6 produced below.
        return this.viewTypeCount;
    }

    private final int viewTypeCount = 7;

    // 依 type 欄位對應視圖類型, 未知類型為 6
    @Override
    public int getItemViewType(int position) {
        TimeAxisInfo appleInfo = timeAxisList.get(position);
        // Each test checks for null before calling equals, so a null type fails every test without
        // throwing. For example, "nomal_three" gives 2, "notice" gives 6, and null gives 6.
        int tag = (appleInfo.getType() != null && appleInfo.getType().equals("nomal_one")) ? 0
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_two")) ? 1
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_three")) ? 2
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_four")) ? 3
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_five")) ? 4
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_six")) ? 5
                : (appleInfo.getType() != null && appleInfo.getType().equals("notice")) ? 6
                : 6;

        return tag;

    }

    private final int typeNomalOne = 0;
    private final int typeNomalTwo = 1;
    private final int typeNomalThree = 2;
    private final int typeNomalFour = 3;
    private final int typeNomalFive = 4;
    private final int typeNomalSix = 5;
    private final int typeNotice = 6;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 從ArrayList中, 抓看看要建立的 Item是什麼種類的資料

        TimeAxisInfo appleInfo = timeAxisList.get(position);
        // Here an unmatched or null type maps to 0 rather than 6; every code ends in the same
        // bindMultiImage call below.
        int viewType = (appleInfo.getType() != null && appleInfo.getType().equals("nomal_one")) ? 0
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_two")) ? 1
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_three")) ? 2
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_four")) ? 3
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_five")) ? 4
                : (appleInfo.getType() != null && appleInfo.getType().equals("nomal_six")) ? 5
                : (appleInfo.getType() != null && appleInfo.getType().equals("notice")) ? 6
                : 0;

        // 判斷目前的convertView使否有值,如果是null的話,就進行初初始化
        if (convertView == null) {
            // 取得系統提供的layout服務
            LayoutInflater layoutFromNomalOneWithMountainIcon = LayoutInflater.from(context);
            layoutFromNomalOneWithMountainIcon.inflate(R.layout.activity_time_axis_item_more_mountain_icon, null);
            LayoutInflater inflaterFromNomalOne = LayoutInflater.from(context);
            inflaterFromNomalOne.inflate(R.layout.activity_time_axis_item_more, null);
            LayoutInflater layoutFromNomalTwoWithMountainIcon = LayoutInflater.from(context);
            layoutFromNomalTwoWithMountainIcon.inflate(R.layout.activity_time_axis_item_single_mountain_icon, null);
            LayoutInflater layoutFromNomalTwo = LayoutInflater.from(context);
            layoutFromNomalTwo.inflate(R.layout.activity_time_axis_item_single, null);
            LayoutInflater layoutFromNomalThreeWithPenIcon = LayoutInflater.from(context);
            layoutFromNomalThreeWithPenIcon.inflate(R.layout.activity_time_axis_item_pen_icon, null);
            LayoutInflater layoutFromNomalThree = LayoutInflater.from(context);
            layoutFromNomalThree.inflate(R.layout.activity_time_axis_item_pen, null);
            LayoutInflater layoutFromNomalFour = LayoutInflater.from(context);
            layoutFromNomalFour.inflate(R.layout.activity_time_axis_item_two, null);

            // New rows are always inflated from the mountain-icon multi-image layout, whatever
            // their type, so the tag is always a MultiImageViewHolder; the cast after this block
            // relies on that.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_more_mountain_icon, null);
            MultiImageViewHolder holder = new MultiImageViewHolder();
            holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_publish_age);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_publish_date);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
            holder.itemOneLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
            holder.thumbnailList = (RecyclerView) convertView.findViewById(R.id.rv_thumbnail);
            holder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
            holder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
            // Each new row gets its own horizontal LinearLayoutManager, because RecyclerView does
            // not allow one layout manager to be attached to two lists.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.thumbnailList.setLayoutManager(linearLayoutManager);
            // Tells the RecyclerView that its own size does not depend on adapter contents, so
            // changing the thumbnails does not force it to re-measure itself.
            holder.thumbnailList.setHasFixedSize(true);
            convertView.setTag(holder);
        }
        {
            MultiImageViewHolder holder = (MultiImageViewHolder) convertView.getTag();
            // Every row, new or reused, is bound; all types share the multi-image row.
            switch (viewType) {
                case typeNomalOne:
                    bindMultiImage(holder, position);
                    break;

                case typeNomalTwo:
                    bindMultiImage(holder, position);
                    break;

                default:
                    bindMultiImage(holder, position);
                    break;

            }

        }

        return convertView;
    }

    private class MultiImageViewHolder {
        ImageView bgImage;
        RelativeLayout itemRoot;
        RelativeLayout headLayout;
        TextView ageText;
        TextView dateText;
        TextView contentText;
        LinearLayout itemOneLayout;
        RecyclerView thumbnailList;
        TextView imageCountText;
    }

    /**
     * Holder type taken by bindSingleImage and the text-only bind methods; its fields are read
     * there, so any code that uses those methods must fill them first.
     */
    private class TextItemViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView contentText;
        LinearLayout containerLayout;
        RecyclerView thumbnailList;
        TextView imageCountText;
        RelativeLayout itemRoot;
        RelativeLayout rootLayout;
    }

    /**
     * Binds a multi-image row in three steps: it writes the position tags and listeners, turns the
     * first data entry into thumbnails, then sets the text fields. Thumbnail visibility is set in
     * every size branch, so a recycled row's old thumbnails are cleared.
     */
    private void bindMultiImage(MultiImageViewHolder holder, final int position) {
        // The position is stored on the RecyclerView so ThumbnailItemClickListener can map a tap
        // back to this row. It is rewritten on every bind because recycled rows move to new
        // positions.
        holder.thumbnailList.setTag(position);
        holder.thumbnailList.setOnClickListener(new ThumbnailClickListener(holder.thumbnailList));
        holder.headLayout.setTag(position);
        holder.headLayout.setOnClickListener(new ThumbnailClickListener(holder.thumbnailList));
        TimeAxisInfo appleInfo = timeAxisList.get(position);
        // Only the first PicDataInfo is read. An entry with empty data throws
        // IndexOutOfBoundsException here, and a null lit_pic throws NullPointerException on the
        // split.
        PicDataInfo picDataInfo= appleInfo.getData().get(0);
        String picPath = picDataInfo.getLit_pic();
        // For example, "/a.jpg^/b.jpg" splits into two paths, each prefixed with the fixed image
        // host, giving two thumbnails and the label "共2张图". An empty lit_pic still splits into one
        // element, so it takes the single-image branch.
        String[] imageList = picPath.split("\\^");
        ThumbnailInfo ti;
        List<ThumbnailInfo> thumbnailDataInfos = new ArrayList<ThumbnailInfo>();
        for (int i = 0; i < imageList.length; i++) {
            ti = new ThumbnailInfo();
            ti.setUrl("http://img.photo-cdn.example" + imageList[i]);
            ti.setSelect(0);
            thumbnailDataInfos.add(ti);
        }
        // With two or more images, a new ThumbnailAdapter is built on each bind and attached to
        // this row's list, so no thumbnails carry over from another row.
        if (thumbnailDataInfos != null && thumbnailDataInfos.size() > 1) {
            holder.thumbnailList.setVisibility(View.VISIBLE);
            holder.imageCountText.setVisibility(View.VISIBLE);
            holder.imageCountText.setText("共" + thumbnailDataInfos.size() + "张图");
            thumbnailAdapter = new ThumbnailAdapter(context, thumbnailDataInfos);
            holder.thumbnailList.setAdapter(thumbnailAdapter);
            // The callback gets this row's list and adapter, so the selection and the details
            // launch refer to the row that was tapped.
            thumbnailAdapter.setOnThumbnailClickListener(new ThumbnailItemClickListener(holder.thumbnailList, thumbnailAdapter));
        } else if (thumbnailDataInfos.size() == 1) {
            // With a single image, the list and the count label are hidden, which clears anything
            // a recycled row showed before.
            holder.imageCountText.setVisibility(View.GONE);
            holder.thumbnailList.setVisibility(View.GONE);
        } else if (thumbnailDataInfos.size() == 0) {
            holder.imageCountText.setVisibility(View.GONE);
            holder.thumbnailList.setVisibility(View.GONE);
        }
        holder.ageText.setText(appleInfo.getAge());
        holder.dateText.setText(appleInfo.getDate());
        holder.contentText.setText(picDataInfo.getContent());
    }

    /**
     * Builds thumbnails the same way as bindMultiImage, using a local adapter rather than the
     * field. With fewer than two images it does not change visibility, so a recycled holder keeps
     * what it showed before.
     */
    private void bindSingleImage(TextItemViewHolder holder, final int position) {
        PicDataInfo appleInfo = timeAxisList.get(position).getData().get(0);
        String pic_path =appleInfo.getLit_pic();
        String[] pic_arr = pic_path.split("\\^");
        ArrayList<String> tempPicCache = new ArrayList<>();
        for (int i = 0; i < pic_arr.length; i++) {
            tempPicCache.add("http://img.photo-cdn.example"+ pic_arr[i]);
        }
        if (tempPicCache != null && tempPicCache.size() > 1) {
            holder.thumbnailList.setVisibility(View.VISIBLE);
            if (tempPicCache.size() > 1) {
                holder.imageCountText.setVisibility(View.VISIBLE);
                holder.imageCountText.setText("共" + tempPicCache.size() + "张图");
            }
            List<ThumbnailInfo> thumbnailData = new ArrayList<ThumbnailInfo>();
            for (int i = 0; i < tempPicCache.size(); i++) {
                ThumbnailInfo tinfo = new ThumbnailInfo();
                tinfo.setUrl(tempPicCache.get(i).toString());
                tinfo.setSelect(0);
                thumbnailData.add(tinfo);
            }
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(context, thumbnailData);
            thumbnailAdapter.setOnThumbnailClickListener(new ThumbnailItemClickListener(holder.thumbnailList, thumbnailAdapter));
            holder.thumbnailList.setAdapter(thumbnailAdapter);
        }
        holder.contentText.setText(appleInfo.getContent());
    }

    private void bindPenItem(TextItemViewHolder holder, int position) {
    }

    private void bindPenIconItem(TextItemViewHolder holder, int position) {
    }

    private void bindSingleItem(TextItemViewHolder holder, int position) {
    }

    /**
     * Sets only the content text, taken from the first PicDataInfo; like the other binders, it
     * throws if that data list is empty.
     */
    private void bindContentOnly(TextItemViewHolder holder, int position) {
        PicDataInfo appleInfo = timeAxisList.get(position).getData().get(0);
        holder.contentText.setText(appleInfo.getContent());
    }

    private void bindEmptyItem(TextItemViewHolder holder, int position, TimeAxisInfo appleInfo) {
    }

    /**
     * Listener attached to both the thumbnail list and the row head; it holds that row's
     * RecyclerView.
     */
    class ThumbnailClickListener implements View.OnClickListener {
        RecyclerView list;

        public ThumbnailClickListener(RecyclerView list) {
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            if (list != null && (ThumbnailAdapter) list.getAdapter() != null) {
                ((ThumbnailAdapter) list.getAdapter()).getSelectedIndex();
            }
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }

    /**
     * Callback that ThumbnailAdapter invokes when a thumbnail is tapped; it pairs the row's
     * RecyclerView with the adapter that shows its images.
     */
    class ThumbnailItemClickListener implements ThumbnailHolder.ItemClickCallback {
        ThumbnailAdapter adapter;
        RecyclerView list;

        public ThumbnailItemClickListener(RecyclerView list, ThumbnailAdapter adapter) {
            this.adapter = adapter;
            this.list = list;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Selection is written only when the tapped position differs from the current one.
            if (adapter.getSelectedIndex() != position) {
                adapter.setSelectedIndex(position);
            }
            // Falls back to row 0 when the list or its tag is missing. This row index is passed as
            // onPageSelected's first argument and the thumbnail position as the second; for
            // example, the third thumbnail of row 4 sends (4, 2).
            int index = list != null && list.getTag() != null ? ((Integer) list.getTag()) : 0;
            if (actionListener != null) {
                actionListener.onPageSelected(index, position);
            }
            // Opens details for the row's first PicDataInfo id, and context must be an Activity
            // for the cast. CLEAR_TOP finishes activities above an existing TimeAxisDetails in the
            // task instead of stacking another.
            Intent intent = new Intent(context, TimeAxisDetails.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isComment", true);
            intent.putExtra("art_id", timeAxisList.get(((Integer) list.getTag())).getData().get(0).getId());
            ((Activity) context).startActivity(intent);
        }

    }

    /**
     * Sets a "current/total" label with a 1-based position; for example, position 2 with total 5
     * shows "3/5". The total is turned into a string once, in the constructor.
     */
    class PageIndicatorListener implements AdapterView.OnItemSelectedListener {
        TextView indicator;
        String total = "";

        public PageIndicatorListener(TextView indicator, int total) {
            this.indicator = indicator;
            this.total = total + "";
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            indicator.setText((position+1)+"/"+total);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

    }

    /**
     * Receives clicks forwarded by ArtClickHandler; when it is null, those clicks only change
     * nothing beyond filterParam.
     */
    public OnArtClickListener artClickListener;

    public void setArtClickListener(OnArtClickListener artClickListener) {
        this.artClickListener = artClickListener;
    }

    public interface OnArtClickListener {
        void onClick(View v);
    }

    /**
     * Sets filterParam when it is constructed, not when clicked, so the most recently built
     * handler decides the value; for example, param "42" gives "art_id=42". A click forwards to
     * artClickListener when one is set.
     */
    public class ArtClickHandler implements View.OnClickListener, OnArtClickListener {
        public ArtClickHandler(String param) {
            setFilterParam("art_id="+param);
        }

        @Override
        public void onClick(View v) {
            if (artClickListener != null) {
                artClickListener.onClick(v);
            }
        }
    }

    public OnDateClickListener dateClickListener = null;

    public void setDateClickListener(OnDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public interface OnDateClickListener {
        void onClick(View v);
    }
    /**
     * Writes "date=" plus its date at click time, before forwarding, so a dateClickListener that
     * calls getFilterParam sees this date.
     */
    public class DateClickHandler implements View.OnClickListener, OnDateClickListener {
        private String date;

        public DateClickHandler(String date) {
            this.date = date;
        }

        @Override
        public void onClick(View v) {
            setFilterParam("date="+date);
            if (dateClickListener != null) {
                dateClickListener.onClick(v);
            }
        }
    }

    /**
     * When non-null, receives onPageSelected from thumbnail taps in ThumbnailItemClickListener.
     */
    private OnItemActionListener actionListener = null;

    public interface OnItemActionListener {
        void onPageChanged(int type, int index);

        void onPageSelected(int type, int index);

        void onClick(int type, int index);
    }

}
