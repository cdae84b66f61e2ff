/*
 * Backs a ListView of timeline rows, each a TimeAxisInfo whose type string chooses one of seven
 * row layouts. getView turns the type into a view-type index, inflates and tags a holder for a new
 * view or takes the holder back from a recycled one, then calls the bind method for that type.
 * Bind methods read the first PicDataInfo of the row, split its '^'-joined picture paths into full
 * URLs, and fill text, a single image or a horizontal thumbnail strip. Thumbnail and record-button
 * taps open TimeAxisDetails or PublishBlackboard through the adapter's context, so that context
 * must be an Activity. Nested click actions write a query string the host can read through
 * getQuery.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;
import cn.com.ixvemex.kids.holder.ThumbnailHolder;
import cn.com.ixvemex.kids.ui.TimeAxisDetails;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PicDataInfo;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.entity.TimeAxisInfo;
import net.bravatra.library.view.RoundImageView;

public class TimeAxisAdapter extends DataListAdapter<TimeAxisInfo> {
    /**
     * Weakly holds the most recently constructed adapter. getInstance returns it while it is still
     * reachable, or null otherwise; building a new adapter replaces the previous one.
     */
    private static WeakReference<TimeAxisAdapter> currentInstance;
    /**
     * The same list handed to the superclass; getCount, getItem and every bind method read rows
     * from it by position.
     */
    ItemList<TimeAxisInfo> items;
    /**
     * Display options passed to ImageLoader for the big single-picture thumbnail in view types 2
     * and 3.
     */
    DisplayImageOptions pictureOptions;
    DisplayImageOptions avatarOptions;
    private String query;

    /**
     * ListView requires each getItemViewType result to lie in 0..getViewTypeCount()-1, so this
     * count must stay one above the largest constant below (6).
     */
    private final int viewTypeCount = 7;//viewType的数量，有几种view
    private final int viewTypeOne = 0;
    private final int viewTypeTwo = 1;//图片集合
    private final int viewTypeThree = 2;
    private final int viewTypeFour = 3;
    private final int viewTypeFive = 4;
    private final int viewTypeSix = 5;
    private final int viewTypeNotice = 6;

    /**
     * Registering this as currentInstance means the last adapter built wins; context is later cast
     * to Activity when a row starts a screen.
     */
    public TimeAxisAdapter(Context context, ItemList<TimeAxisInfo> objects) {
        super(context, objects);
        this.items = objects;
        currentInstance = new WeakReference<>(this);
    }

    /**
     * Holds the last "art_id=..." or "date=..." string written by ArtClickAction or
     * DateClickAction, or null if neither has run.
     */
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public static TimeAxisAdapter getInstance() {
        return currentInstance != null ? currentInstance.get() : null;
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
        // The id is only the row index, so it does not follow an item when the list is reordered
        // or changed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final TimeAxisInfo info = items.get(position);
        // Maps "nomal_one" to "nomal_six" onto 0 to 5 in order; "notice", a null type and any
        // other string all give 6. For example type "nomal_three" gives 2, and type "other" gives
        // 6.
        return info.getType() != null && info.getType().equals("nomal_one") ? viewTypeOne :
                (info.getType() != null && info.getType().equals("nomal_two") ? viewTypeTwo :
                        (info.getType() != null && info.getType().equals("nomal_three") ? viewTypeThree :
                                (info.getType() != null && info.getType().equals("nomal_four") ? viewTypeFour :
                                        (info.getType() != null && info.getType().equals("nomal_five") ? viewTypeFive :
                                                (info.getType() != null && info.getType().equals("nomal_six") ? viewTypeSix : (info.getType() != null && info.getType().equals("notice") ? viewTypeNotice : viewTypeNotice))))));
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets filled below; the other six stay null, and the
        // bind step picks the matching one.
        SingleHolder singleHolder = null;
        SingleMountainHolder singleMountainHolder = null;
        PenHolder penHolder = null;
        PenIconHolder penIconHolder = null;
        ThumbnailItemHolder thumbnailHolder = null;
        MoreHolder moreHolder = null;
        QuestionHolder questionHolder = null;
        final TimeAxisInfo info = items.get(position);

        // Repeats the getItemViewType mapping, so a recycled convertView always has the layout and
        // holder class that the casts below expect.
        int type = -1;
        if (info.getType() != null && info.getType().equals("nomal_one")) {
            type = viewTypeOne;
        } else if (info.getType() != null && info.getType().equals("nomal_two")) {
            type = viewTypeTwo;
        } else if (info.getType() != null && info.getType().equals("nomal_three")) {
            type = viewTypeThree;
        } else if (info.getType() != null && info.getType().equals("nomal_four")) {
            type = viewTypeFour;
        } else if (info.getType() != null && info.getType().equals("nomal_five")) {
            type = viewTypeFive;
        } else if (info.getType() != null && info.getType().equals("nomal_six")) {
            type = viewTypeSix;
        } else if (info.getType() != null && info.getType().equals("notice")) {
            type = viewTypeNotice;
        } else {
            // must match getItemViewType, otherwise a recycled view of another type is reused
            type = viewTypeNotice;
        }

        // A null convertView means no recycled view of this type exists: inflate the layout, look
        // up its child views once and store them in the tag.
        if (convertView == null) {
            switch (type) {
                case viewTypeOne:
                    // Inflated with a null root, so layout parameters from the item XML root are
                    // not applied against the list.
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_more_mountain_icon,
                            null);
                    thumbnailHolder = new ThumbnailItemHolder();
                    thumbnailHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    thumbnailHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
                    thumbnailHolder.ageText = (TextView) convertView.findViewById(R.id.tv_publish_age);
                    thumbnailHolder.dateText = (TextView) convertView.findViewById(R.id.tv_publish_date);
                    thumbnailHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    thumbnailHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    thumbnailHolder.thumbnailList = (RecyclerView) convertView.findViewById(R.id.rv_thumbnail);
                    thumbnailHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
                    thumbnailHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    // The thumbnail strip scrolls horizontally; its layout manager is set once
                    // here, while its adapter is replaced on each bind.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    thumbnailHolder.thumbnailList.setLayoutManager(layoutManager);
                    thumbnailHolder.thumbnailList.setHasFixedSize(true);
                    convertView.setTag(thumbnailHolder);
                    break;
                case viewTypeTwo:
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_more, null);
                    moreHolder = new MoreHolder();
                    moreHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    moreHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    moreHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    moreHolder.thumbnailList = (RecyclerView) convertView.findViewById(R.id.rv_thumbnail);
                    moreHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
                    moreHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    LinearLayoutManager more_holder_LayoutManager = new LinearLayoutManager(context);
                    more_holder_LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    moreHolder.thumbnailList.setLayoutManager(more_holder_LayoutManager);
                    moreHolder.thumbnailList.setHasFixedSize(true);
                    // The row index is stored in the strip's tag here and again in bindMoreHolder,
                    // which ThumbnailItemClickListener reads to know the row.
                    moreHolder.thumbnailList.setTag(position);
                    convertView.setTag(moreHolder);
                    break;
                case viewTypeThree:
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_single_mountain_icon,
                            null);
                    singleMountainHolder = new SingleMountainHolder();
                    singleMountainHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    singleMountainHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
                    singleMountainHolder.ageText = (TextView) convertView.findViewById(R.id.tv_publish_age);
                    singleMountainHolder.dateText = (TextView) convertView.findViewById(R.id.tv_publish_date);
                    singleMountainHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    singleMountainHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    singleMountainHolder.bigThumbnail = (RoundImageView) convertView.findViewById(R.id.iv_thumbnail_big);
                    singleMountainHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
                    singleMountainHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    convertView.setTag(singleMountainHolder);
                    break;
                case viewTypeFour:
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_single,
                            null);
                    singleHolder = new SingleHolder();
                    singleHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    singleHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    singleHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    singleHolder.bigThumbnail = (RoundImageView) convertView.findViewById(R.id.iv_thumbnail_big);
                    singleHolder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
                    singleHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    convertView.setTag(singleHolder);
                    break;
                case viewTypeFive:
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_pen_icon,
                            null);
                    penIconHolder = new PenIconHolder();
                    penIconHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    penIconHolder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rl_head);
                    penIconHolder.ageText = (TextView) convertView.findViewById(R.id.tv_publish_age);
                    penIconHolder.dateText = (TextView) convertView.findViewById(R.id.tv_publish_date);
                    penIconHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    penIconHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    penIconHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    convertView.setTag(penIconHolder);
                    break;
                case viewTypeSix:
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_time_axis_item_pen,
                            null);
                    penHolder = new PenHolder();
                    penHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_time_item_one_bg);
                    penHolder.contentText = (TextView) convertView.findViewById(R.id.tv_publish_content);
                    penHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_axis_item_one);
                    penHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_one);
                    convertView.setTag(penHolder);
                    break;
                case viewTypeNotice:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.activity_time_axis_item_two, null);
                    questionHolder = new QuestionHolder();
                    questionHolder.questionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time_axis_item_two_question_mark);
                    questionHolder.babyNameText = (TextView) convertView.findViewById(R.id.tv_two_question_mark_baby_name);
                    questionHolder.contentText = (TextView) convertView.findViewById(R.id.tv_two_question_mark_baby_content);
                    questionHolder.recordButton = (Button) convertView.findViewById(R.id.btn_two_question_mark_baby_record);
                    convertView.setTag(questionHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view was built for the same type, so its tag holds that type's holder
            // class and the cast matches.
            switch (type) {
                case viewTypeOne:
                    thumbnailHolder = (ThumbnailItemHolder) convertView.getTag();
                    break;
                case viewTypeTwo:
                    moreHolder = (MoreHolder) convertView.getTag();
                    break;
                case viewTypeThree:
                    singleMountainHolder = (SingleMountainHolder) convertView.getTag();
                    break;
                case viewTypeFour:
                    singleHolder = (SingleHolder) convertView.getTag();
                    break;
                case viewTypeFive:
                    penIconHolder = (PenIconHolder) convertView.getTag();
                    break;
                case viewTypeSix:
                    penHolder = (PenHolder) convertView.getTag();
                    break;
                case viewTypeNotice:
                    questionHolder = (QuestionHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs for both new and recycled views, so every visible field must be set again
        // here or it keeps values from an earlier row.
        if (type == viewTypeOne) {
            bindThumbnailHolder(thumbnailHolder, position);
        } else if (type == viewTypeTwo) {
            bindMoreHolder(moreHolder, position);
        } else if (type == viewTypeThree) {
            bindSingleMountainHolder(singleMountainHolder, position);
        } else if (type == viewTypeFour) {
            bindSingleHolder(singleHolder, position);
        } else if (type == viewTypeFive) {
            bindPenIconHolder(penIconHolder, position);
        } else if (type == viewTypeSix) {
            bindPenHolder(penHolder, position);
        } else if (type == viewTypeNotice) {
            bindQuestionHolder(questionHolder, position, info);
        }
        return convertView;
    }

    private void bindThumbnailHolder(ThumbnailItemHolder holder,
                                     final int position) {

        // The strip's tag carries the row index to ThumbnailItemClickListener, and must be reset
        // on every bind because the view is recycled.
        holder.thumbnailList.setTag(position);
        holder.thumbnailList.setOnClickListener(new ThumbnailRecyclerClickListener(holder.thumbnailList));
        holder.headLayout.setTag(position);
        holder.headLayout.setOnClickListener(new ThumbnailRecyclerClickListener(holder.thumbnailList));

        final TimeAxisInfo info = items.get(position);
        // The row must have at least one PicDataInfo; get(0) throws on an empty list, and only
        // this first entry is shown.
        final PicDataInfo datas = info.getData().get(0);
        // picture paths are joined with '^'
        String[] picPaths = datas.getLit_pic().split("\\^");

        List<String> pictureUrls = new ArrayList<String>();
        for (int i = 0; i < picPaths.length; i++) {
            // Each path is appended to a fixed image host prefix, so paths are expected to start
            // with '/'.
            pictureUrls.add("http://img.photohost.example" + picPaths[i]);
        }
        // With paths "/a^/b^/c^/d" there are 4 URLs: the strip shows and the label reads "共4张图".
        // With 2 or 3 URLs the strip shows but the label is hidden.
        if (pictureUrls != null && pictureUrls.size() > 1) {
            holder.thumbnailList.setVisibility(View.VISIBLE);
            if (pictureUrls.size() > 3) {
                holder.imageCountText.setVisibility(View.VISIBLE);
                holder.imageCountText.setText("共" + pictureUrls.size() + "张图");
            } else {
                holder.imageCountText.setVisibility(View.GONE);
            }
            List<ThumbnailInfo> thumbnails = new ArrayList<ThumbnailInfo>();
            for (int i = 0; i < pictureUrls.size(); i++) {
                ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                thumbnailInfo.setUrl(pictureUrls.get(i).toString());
                // Every thumbnail starts unselected; selection is kept only inside the
                // ThumbnailAdapter made below.
                thumbnailInfo.setSelect(0);
                thumbnails.add(thumbnailInfo);
            }
            // A new ThumbnailAdapter is built on each bind, so the strip's selection does not
            // carry over when a recycled view is bound again.
            ThumbnailAdapter adapter = new ThumbnailAdapter(context, thumbnails);
            adapter.setOnThumbnailClickListener(new ThumbnailItemClickListener(holder.thumbnailList, adapter));
            holder.thumbnailList.setAdapter(adapter);
        } else if (pictureUrls != null && pictureUrls.size() == 1) {
            holder.imageCountText.setVisibility(View.GONE);
            holder.thumbnailList.setVisibility(View.GONE);
        } else if (pictureUrls != null && pictureUrls.size() == 0) {
            holder.imageCountText.setVisibility(View.GONE);
            holder.thumbnailList.setVisibility(View.GONE);
        }

        // Age and date are set only in the layouts with a head area (types 0, 2 and 4).
        holder.ageText.setText(info.getAge());
        holder.dateText.setText(info.getDate());
        holder.contentText.setText(datas.getContent());
    }

    /**
     * Same thumbnail strip as bindThumbnailHolder, but without age, date or head clicks.
     * With fewer than two pictures, the strip and count label are hidden.
     */
    private void bindMoreHolder(MoreHolder holder,
                                final int position) {
        // Keeps the row index on the recycled strip so thumbnail taps report the row now shown.
        holder.thumbnailList.setTag(position);
        final PicDataInfo datas = items.get(position).getData().get(0);
        final String[] picPaths = datas.getLit_pic().split("\\^");

        List<String> pictureUrls = new ArrayList<String>();
        for (int i = 0; i < picPaths.length; i++) {
            pictureUrls.add("http://img.photohost.example" + picPaths[i]);
        }
        // Fewer than two URLs hides the strip and label in one branch; for example a single path
        // "/a" leaves only the text visible.
        if (pictureUrls != null && pictureUrls.size() > 1) {
            holder.thumbnailList.setVisibility(View.VISIBLE);
            if (pictureUrls.size() > 3) {
                holder.imageCountText.setVisibility(View.VISIBLE);
                holder.imageCountText.setText("共" + pictureUrls.size() + "张图");
            } else {
                holder.imageCountText.setVisibility(View.GONE);
            }
            List<ThumbnailInfo> thumbnails = new ArrayList<ThumbnailInfo>();
            for (int i = 0; i < pictureUrls.size(); i++) {
                ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                thumbnailInfo.setUrl(pictureUrls.get(i).toString());
                thumbnailInfo.setSelect(0);
                thumbnails.add(thumbnailInfo);
            }
            ThumbnailAdapter adapter = new ThumbnailAdapter(context, thumbnails);
            adapter.setOnThumbnailClickListener(new ThumbnailItemClickListener(holder.thumbnailList, adapter));
            holder.thumbnailList.setAdapter(adapter);
        } else {
            holder.imageCountText.setVisibility(View.GONE);
            holder.thumbnailList.setVisibility(View.GONE);
        }
        holder.contentText.setText(datas.getContent());
    }

    private void bindSingleMountainHolder(SingleMountainHolder holder,
                                          int position) {
        TimeAxisInfo info = items.get(position);

        PicDataInfo datas = info.getData().get(0);
        String[] picPaths = datas.getLit_pic().split("\\^");

        // Only the first path is shown, in the big round image; for "/a^/b" just "/a" is loaded.
        holder.bigThumbnail.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("http://img.photohost.example" + picPaths[0], holder.bigThumbnail, pictureOptions);


        holder.ageText.setText(info.getAge());
        holder.dateText.setText(info.getDate());
        holder.contentText.setText(datas.getContent());
    }

    private void bindSingleHolder(SingleHolder holder, int position) {
        PicDataInfo datas = items.get(position).getData().get(0);
        String[] picPaths = datas.getLit_pic().split("\\^");

        holder.bigThumbnail.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("http://img.photohost.example" + picPaths[0], holder.bigThumbnail, pictureOptions);


        holder.contentText.setText(datas.getContent());
    }

    /**
     * Text-only row with a head area: age, date and content come from the row and its first data
     * entry.
     */
    private void bindPenIconHolder(PenIconHolder holder, int position) {
        TimeAxisInfo info = items.get(position);
        PicDataInfo datas = info.getData().get(0);


        holder.ageText.setText(info.getAge());
        holder.dateText.setText(info.getDate());
        holder.contentText.setText(datas.getContent());
    }

    /**
     * Text-only row without a head area; only the first entry's content is shown.
     */
    private void bindPenHolder(PenHolder holder, int position) {
        PicDataInfo datas = items.get(position).getData().get(0);

        holder.contentText.setText(datas.getContent());
    }

    /**
     * The notice row shows the first entry's content, and its button opens PublishBlackboard for
     * this row's date.
     */
    private void bindQuestionHolder(QuestionHolder holder, int position, final TimeAxisInfo info) {
        PicDataInfo datas = info.getData().get(0);
        holder.contentText.setText(datas.getContent());
        // The date is kept in the button's tag, while PublishRecordClickListener reads it from
        // info itself.
        holder.recordButton.setTag(info.getDate());
        holder.recordButton.setOnClickListener(new PublishRecordClickListener(this, info));
    }

    /**
     * Handles a tap on one thumbnail: it marks it selected, tells actionListener which row and
     * picture were tapped, then opens the detail screen for that row.
     */
    class ThumbnailItemClickListener implements ThumbnailHolder.ItemClickCallback {
        ThumbnailAdapter adapter;
        RecyclerView thumbnailList;

        public ThumbnailItemClickListener(RecyclerView thumbnailList, ThumbnailAdapter adapter) {
            this.adapter = adapter;
            this.thumbnailList = thumbnailList;
        }

        @Override
        public void onItemClick(View v, int position) {
            // setSelectedIndex is only called when the tap lands on a new thumbnail, so tapping
            // the current one again leaves the adapter as it is.
            if (adapter.getSelectedIndex() != position) {
                adapter.setSelectedIndex(position);
            }

            // Row index from the strip's tag, or 0 when the strip or tag is null; with tag 5 and
            // thumbnail 2 the listener gets (5, 2).
            int selectedRow = -1;
            if (thumbnailList != null && thumbnailList.getTag() != null) {
                selectedRow = (Integer) thumbnailList.getTag();
            } else {
                selectedRow = 0;
            }
            if (TimeAxisAdapter.this.actionListener != null) {
                TimeAxisAdapter.this.actionListener.onThumbnailClicked(selectedRow, position);
            }
            // context is cast to Activity to start the screen, so the adapter must be
            // constructed with an Activity context.
            final Intent d = new Intent(context, TimeAxisDetails.class);
            d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            d.putExtra("isComment", true);
            // The article id is read with the tag directly, not selectedRow, so this step needs
            // the tag that the bind methods set.
            d.putExtra("art_id", TimeAxisAdapter.this.items.get((Integer) thumbnailList.getTag()).getData().get(0).getId());
            ((Activity) context).startActivity(d);
        }
    }

    class ThumbnailRecyclerClickListener implements View.OnClickListener {
        RecyclerView thumbnailList;

        public ThumbnailRecyclerClickListener(RecyclerView thumbnailList) {
            this.thumbnailList = thumbnailList;
        }

        @Override
        public void onClick(View v) {
            if (this.thumbnailList != null) {
                if (thumbnailList.getAdapter() != null) {
                    ThumbnailAdapter tAdapter = (ThumbnailAdapter) thumbnailList.getAdapter();
                    tAdapter.getSelectedIndex();
                }

            }
            switch (v.getId()) {
                default:
                    break;
            }
        }

    }

    ;

    /**
     * Cached child views for view type 0; the tag on convertView keeps them so rebinding skips
     * findViewById. The other holders below do the same for their layouts.
     */
    private class ThumbnailItemHolder {
        ImageView backgroundImage;
        RelativeLayout headLayout;
        TextView ageText;
        TextView dateText;
        TextView contentText;
        LinearLayout itemLayout;
        RelativeLayout rootLayout;
        RecyclerView thumbnailList;
        TextView imageCountText;
    }

    private class SingleHolder {
        ImageView backgroundImage;
        TextView contentText;
        LinearLayout itemLayout;
        RoundImageView bigThumbnail;
        RelativeLayout rootLayout;
        TextView imageCountText;
    }

    private class SingleMountainHolder {
        ImageView backgroundImage;
        RelativeLayout headLayout;
        TextView ageText;
        TextView dateText;
        TextView contentText;
        LinearLayout itemLayout;
        RoundImageView bigThumbnail;
        RelativeLayout rootLayout;
        TextView imageCountText;
    }

    private class PenIconHolder {
        ImageView backgroundImage;
        RelativeLayout headLayout;
        TextView ageText;
        TextView dateText;
        TextView contentText;
        LinearLayout itemLayout;
        RelativeLayout rootLayout;
    }

    private class PenHolder {
        ImageView backgroundImage;
        TextView contentText;
        LinearLayout itemLayout;
        RelativeLayout rootLayout;
    }

    private class MoreHolder {
        ImageView backgroundImage;
        TextView contentText;
        LinearLayout itemLayout;
        RecyclerView thumbnailList;
        TextView imageCountText;
        RelativeLayout rootLayout;

    }

    private class QuestionHolder {
        RelativeLayout questionLayout;
        TextView babyNameText;
        TextView contentText;
        Button recordButton;

    }

    /**
     * Optional callback; null by default, and onItemClick calls it only when it is non-null.
     */
    private TimeAxisActionListener actionListener = null;



    public interface TimeAxisActionListener {
        public void onRowAction(int rowIndex, int thumbnailIndex);

        /**
         * Called with the row index from the strip's tag and the tapped thumbnail's position
         * within that row.
         */
        public void onThumbnailClicked(int rowIndex, int thumbnailIndex);

        public void onClick(int rowIndex, int thumbnailIndex);
    }

    /**
     * Shows a 1-based page label; with pageCount 4, selecting position 0 shows "1/4" and position
     * 3 shows "4/4".
     */
    class PageIndicatorListener implements AdapterView.OnItemSelectedListener {
        TextView indicatorText;

        String pageCount = "";

        public PageIndicatorListener(TextView indicatorText, int pageCount) {
            this.indicatorText = indicatorText;
            this.pageCount = "" + pageCount;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            indicatorText.setText((position + 1) + "/" + pageCount);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    ;

    /**
     * Public callbacks the host can set; each action below forwards to one of them only when it is
     * non-null.
     */
    public DateClickListener dateClickListener = null;
    public ArtClickListener artClickListener = null;

    public interface ArtClickListener {

        public void onClick(View v);

    }

    /**
     * Writes the query when the action is built, not when it is tapped, so making several actions
     * leaves the query for the last art_id given.
     */
    public class ArtClickAction implements View.OnClickListener, ArtClickListener {

        public ArtClickAction(String art_id) {
            TimeAxisAdapter.this.setQuery("art_id=" + art_id);
        }

        @Override
        public void onClick(View v) {
            if (TimeAxisAdapter.this.artClickListener != null) {
                TimeAxisAdapter.this.artClickListener.onClick(v);
            }
        }

    }

    public void setArtClickListener(ArtClickListener listener) {
        this.artClickListener = listener;
    }

    public interface DateClickListener {

        public void onClick(View v);

    }

    /**
     * Unlike ArtClickAction, writes "date=<date>" into the query only on tap, before calling
     * dateClickListener, so the listener can read it with getQuery.
     */
    public class DateClickAction implements View.OnClickListener, DateClickListener {
        private String date;

        public DateClickAction(String date) {
            this.date = date;
        }

        @Override
        public void onClick(View v) {
            TimeAxisAdapter.this.setQuery("date=" + this.date);
            if (TimeAxisAdapter.this.dateClickListener != null) {
                TimeAxisAdapter.this.dateClickListener.onClick(v);
            }
        }

    }

    public void setDateClickListener(DateClickListener listener) {
        this.dateClickListener = listener;
    }
}
