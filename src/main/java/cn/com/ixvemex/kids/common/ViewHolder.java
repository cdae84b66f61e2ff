/*
 * Row holder for list adapters. get() either inflates a new row and tags the row view with a new
 * holder, or reads the holder back from a recycled row's tag and updates its position. findView
 * caches child lookups by id in a SparseArray, so a found view is searched for only once per row.
 * The set helpers go through findView and return the holder, so calls can be chained on one row.
 */
package cn.com.ixvemex.kids.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views;
	private View itemView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get() recovers this holder when the same row view is later passed back as
		// convertView.
		itemView.setTag(this);
	}

    /**
     * A non-null convertView must be a row built here, because its tag is cast to ViewHolder. On
     * reuse, context, parent and layoutId are ignored, so the recycled row keeps the layout it was
     * first inflated with.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The cast is unchecked: if the id belongs to a view of a different type, a ClassCastException
     * is thrown at the caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
        	view = itemView.findViewById(viewId);
            // If the id is not in the row, null is stored. A stored null reads back as a miss, so
            // the tree is searched again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView tv = findView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resId) {
    	ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap2(int viewId, Bitmap bm) {
    	ImageView view = findView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setTextPlaceholder(int viewId, String hint) {
        return this;
    }


    public int getPosition() {
        return position;
    }
}
