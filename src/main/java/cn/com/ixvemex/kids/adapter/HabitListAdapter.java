/*
 * Binds habit records to list rows. Each row shows a horizontally paged strip of large images with
 * a "current / total" counter, a cloud of space-separated tags, the text content, a flow of
 * praising users' avatars and a nested comment list. getView reuses a view holder stored in the
 * row's tag, so every section is explicitly shown or hidden on each bind to clear state left by a
 * recycled row. Image taps go to ImageClickHandler, which reads the same item list through the
 * package-visible items field. A ScrollPageIndicatorListener keeps the page counter current and
 * scales pages by their distance from the center.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;
import cn.com.ixvemex.kids.holder.LayoutAdapter;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.CommentInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.LookDetailsInfo;
import net.bravatra.library.entity.MyHabitDetailsInfo;
import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.view.CircleImageView;
import net.bravatra.library.view.ScrollListView;
import net.bravatra.library.view.XCFlowLayout;

import org.apmem.tools.layouts.FlowLayout;

public class HabitListAdapter extends DataListAdapter<MyHabitDetailsInfo> {
    /**
     * This is the same list passed to the superclass, kept here with its element type so getView
     * and ImageClickHandler can index it by row position.
     */
    ItemList<MyHabitDetailsInfo> items;
    private int currentPage = 0;

    public HabitListAdapter(Context context, ItemList<MyHabitDetailsInfo> datas) {
        super(context, datas);
        this.items = datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HabitViewHolder holder;
        // A newly inflated row looks up its child views once and caches them in a HabitViewHolder
        // set as the view tag; a recycled row just reads the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_habit, null);
            holder = new HabitViewHolder();
            holder.imagePager = (RecyclerViewPager) convertView.findViewById(R.id.recyclerViewPager);
            holder.imageCountText = (TextView) convertView.findViewById(R.id.tv_ImageCount);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tagCloud = (XCFlowLayout) convertView.findViewById(R.id.tagCloud);
            holder.praiseFlow = (FlowLayout) convertView.findViewById(R.id.flowLayout);
            holder.commentList = (ScrollListView) convertView.findViewById(R.id.commentlist);
            // A horizontal, non-reversed manager lays pages side by side;
            // ScrollPageIndicatorListener casts the layout manager to LinearLayoutManager, so this
            // manager type is required.
            LinearLayoutManager mLayoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            holder.imagePager.setLayoutManager(mLayoutManager);
            holder.imagePager.setHasFixedSize(true);
            holder.imagePager.setLongClickable(true);

            convertView.setTag(holder);
        } else {
            holder = (HabitViewHolder) convertView.getTag();
        }
        // With at least one large picture the pager is shown; the counter appears only for two or
        // more, starting at page 1, e.g. 3 pictures give " 1 / 3 ".
        if (items.get(position).getLarge_pic().size() > 0) {
            holder.imagePager.setVisibility(View.VISIBLE);
            if (items.get(position).getLarge_pic().size() > 1) {
                holder.imageCountText.setVisibility(View.VISIBLE);
                holder.imageCountText.setText(" 1 / " + items.get(position).getLarge_pic().size() + " ");
            } else {
                holder.imageCountText.setVisibility(View.GONE);
            }
            // Each large-picture URL becomes an unselected ThumbnailInfo, and a fresh
            // LayoutAdapter is built on every bind, so the pager always reflects the current row's
            // pictures.
            List<ThumbnailInfo> thumbnails = new ArrayList<ThumbnailInfo>();

            for (int i = 0; i < items.get(position).getLarge_pic().size(); i++) {

                ThumbnailInfo info = new ThumbnailInfo();
                info.setUrl(items.get(position).getLarge_pic().get(i));
                info.setSelect(0);
                thumbnails.add(info);
            }

            LayoutAdapter adapter = new LayoutAdapter(context, holder.imagePager, thumbnails);
            holder.imagePager.setAdapter(adapter);
            // The handler captures this row's position, so a tap opens the viewer on this record's
            // pictures.
            adapter.setOnItemClickListener(new ImageClickHandler(this, position));

            // The listener is attached only once per holder because a recycled row keeps its
            // pager; adding one per bind would stack duplicate listeners. It reads the adapter and
            // layout manager from the RecyclerView at scroll time, so it stays correct after the
            // adapter is replaced.
            if (holder.pageListener == null) {
                holder.pageListener = new ScrollPageIndicatorListener(holder.imageCountText);
                holder.imagePager.addOnScrollListener(holder.pageListener);
            }

        } else {
            // This is reached only with an empty picture list, so both the pager and the counter
            // are hidden.
            if (items.get(position).getLarge_pic().size() == 0) {
                holder.imageCountText.setVisibility(View.GONE);
                holder.imagePager.setVisibility(View.GONE);
            }
        }
        // Null or blank tags hide the cloud; otherwise the tag string is split on single spaces
        // into one chip per piece, e.g. "read run" gives two chips.
        if (items.get(position).getTag() == null || TextUtils.isEmpty(items.get(position).getTag().trim())) {

            holder.tagCloud.setVisibility(View.GONE);
        } else {
            String[] tag = items.get(position).getTag().split(" ");
            holder.tagCloud.setVisibility(View.VISIBLE);
            // One shared MarginLayoutParams with 5-pixel margins on every side is passed to
            // addView for each chip.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
                                        /* 移除所有View */
            holder.tagCloud.removeAllViews();
            // Clearing first matters because a recycled row still holds the previous record's
            // chips; the Integer tag set on each chip records its index.
            for (int i = 0; i < tag.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(tag[i]);
                textView.setTextSize(12);
                textView.setTag(i);
                textView.setTextColor(context.getResources().getColor(R.color.common_title_color));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bg));
                holder.tagCloud.addView(textView, lp);
            }
        }

        // Null or empty content hides the text view; otherwise the content is shown.
        if (TextUtils.isEmpty(items.get(position).getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText("" + items.get(position).getContent());
        }
        // A fixed praise icon is added first, then one avatar per praising user, loaded
        // asynchronously by ImageLoader, so N users give N + 1 children.
        if (items.get(position).getZan().size() > 0) {
            holder.praiseFlow.setVisibility(View.VISIBLE);
            // 复用的视图先清空旧头像
            holder.praiseFlow.removeAllViews();
            View view = LayoutInflater.from(context).inflate(R.layout.item_flowlayout, null);
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.ci_head_view);
            imageView.setBorderColor(context.getResources().getColor(R.color.transparent));
            imageView.setImageResource(R.drawable.look_praise_user);
            holder.praiseFlow.addView(view);
            for (int k = 0; k < items.get(position).getZan().size(); k++) {
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_flowlayout, null);
                CircleImageView imageView2 = (CircleImageView) view2.findViewById(R.id.ci_head_view);
                ImageLoader.getInstance().displayImage(items.get(position).getZan().get(k).getFace(), imageView2);

                holder.praiseFlow.addView(view2);
            }
        } else {
            holder.praiseFlow.setVisibility(View.GONE);
        }
        // Comments are copied into LookDetailsInfo objects (content, face, nickname, post time)
        // for CommentAdapter, and a new adapter is created on each bind.
        if (items.get(position).getComment().size() == 0) {
            holder.commentList.setVisibility(View.GONE);
        } else {
            holder.commentList.setVisibility(View.VISIBLE);
            ItemList<LookDetailsInfo> details = new ItemList<>();
            for (CommentInfo commentInfo : items.get(position).getComment()) {
                LookDetailsInfo info = new LookDetailsInfo();
                info.setContent(commentInfo.getContent());
                info.setFace(commentInfo.getFace());
                info.setNickname(commentInfo.getNickname());
                info.setPosttime(commentInfo.getPosttime());
                details.add(info);
            }
            CommentAdapter commentAdapter = new CommentAdapter(context, details);
            commentAdapter.setPosition(0);
            holder.commentList.setAdapter(commentAdapter);
        }
        return convertView;
    }

    /**
     * Caches one row's child views together with its page listener, so the listener survives
     * recycling and is registered only once.
     */
    private class HabitViewHolder {

        RecyclerViewPager imagePager;
        TextView contentText, imageCountText;
        XCFlowLayout tagCloud;
        FlowLayout praiseFlow;
        ScrollListView commentList;
        ScrollPageIndicatorListener pageListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    private void handleScrollState(int state) {
        switch (state) {
            default:
                break;
        }
    }

    /**
     * Keeps the "n / total" counter in sync with the first visible page and applies a scale
     * effect: pages shrink by up to 10% as they move away from the centered slot.
     */
    class ScrollPageIndicatorListener extends RecyclerView.OnScrollListener {
        private TextView indicator;

        public ScrollPageIndicatorListener(TextView indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            handleScrollState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The page number is the first visible item plus one, and the total comes from the
            // adapter, e.g. first visible item 2 of 5 gives " 3 / 5 ".
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = lm.findFirstVisibleItemPosition();
            int itemCount = ((LayoutAdapter) recyclerView.getAdapter()).getItemCount();
            indicator.setText(" " + (position + 1) + " / " + itemCount + " ");

            int childCount = recyclerView.getChildCount();
            // The first child's width is taken as every page's width; parentCenterX is the left
            // edge such a page would have when centered, e.g. a parent of 1000 and a child of 800
            // give 100.
            View childView = recyclerView.getChildAt(0);
            int childWidth = childView.getWidth();

            int parentCenterX = (recyclerView.getWidth() - childWidth) / 2;

            for (int i = 0; i < childCount; i++) {
                View v = recyclerView.getChildAt(i);

                float rate = 0;
                // For pages at or left of the centered slot, rate grows from 0 at the slot to 1
                // one page-width further left and stays 1 beyond that; scale is 1 - 0.1*rate. E.g.
                // left -300, width 800, center 100 give rate 0.5 and scale 0.95.
                if (v.getLeft() <= parentCenterX) {
                    if (v.getLeft() >= parentCenterX - v.getWidth()) {
                        rate = (parentCenterX - v.getLeft()) * 1f / v.getWidth();
                    } else {
                        rate = 1;
                    }
                    v.setScaleY(1 - rate * 0.1f);
                    v.setScaleX(1 - rate * 0.1f);
                } else {
                    // For pages right of the slot, rate is (parent width - parentCenterX - left) /
                    // child width and scale is 0.9 + 0.1*rate. E.g. parent 1000, center 100, left
                    // 500, width 800 give rate 0.5 and scale 0.95; past parent width -
                    // parentCenterX the rate stays 0 and the scale stays 0.9.
                    if (v.getLeft() <= recyclerView.getWidth() - parentCenterX) {
                        rate = (recyclerView.getWidth() - parentCenterX - v.getLeft()) * 1f / v.getWidth();
                    }
                    v.setScaleY(0.9f + rate * 0.1f);
                    v.setScaleX(0.9f + rate * 0.1f);
                }
            }
        }
    }
}
