/*
 * Fills a horizontal LinearLayout inside the scroll view with views from the adapter. Each view is
 * tied to its index, and clicks go to one listener that can be set before or after setAdapter.
 */
package net.bravatra.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.com.ixvemex.kids.adapter.ThumbnailGalleryAdapter;

/**
 * 横向滚动的缩略图条：条目由adapter提供，点击条目回调ItemClickListener
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onClick(View view, int pos);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 放入adapter的前count个条目；布局里没有子布局时自己建一个横向LinearLayout
     */
    public void setAdapter(ThumbnailGalleryAdapter adapter, int count) {
        if (container == null) {
            // A first child defined in the layout must be a LinearLayout, or the cast fails.
            if (getChildCount() > 0) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                addView(container);
            }
        }
        // Each call replaces all items, so repeated calls do not stack them.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            // count must not exceed what the adapter can supply; passing null as convertView
            // offers no view for reuse.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new ItemClick(i));
            container.addView(item);
        }
        scrollTo(0, 0);
    }

    private class ItemClick implements View.OnClickListener {
        private final int position;

        ItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so clicks made before any listener is set are
            // ignored.
            if (itemClickListener != null) {
                itemClickListener.onClick(view, position);
            }
        }
    }
}
