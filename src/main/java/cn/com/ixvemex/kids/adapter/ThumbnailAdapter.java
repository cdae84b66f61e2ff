/*
 * Shows a RecyclerView of image thumbnails loaded by URL with rounded corners, each loaded through
 * a ThumbnailLoadListener built on this adapter. The click and long-click callbacks are passed
 * into each ThumbnailHolder when it is created. selectedIndex is stored here, and changing it
 * refreshes every row.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.holder.ThumbnailHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ThumbnailInfo> thumbnails;
    private int selectedIndex = 0;
    private ThumbnailHolder.ItemClickCallback clickListener;
    private ThumbnailHolder.ItemLongClickCallback longClickListener;

    DisplayImageOptions displayOptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ThumbnailHolder) holder, position);
    }

    public ThumbnailAdapter(Context context, List<ThumbnailInfo> thumbnails) {
        this.context=context;
        this.thumbnails = thumbnails;
        displayOptions = DisplayUtils.cornerOptions(7);
        // The rounded options, with a 6 dp radius converted to pixels, are the ones bindViewHolder
        // uses.
        displayOptions =  DisplayUtils.roundedOptions(AppUtils.dpToPx(context, 6));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return thumbnails == null ? 0 : thumbnails.size();
    }

    public void bindViewHolder(ThumbnailHolder holder, int position) {
        ThumbnailInfo thumbnailInfo = thumbnails.get(position);

        ImageLoader.getInstance().displayImage(thumbnailInfo.getUrl(), holder.thumbnail, displayOptions,
                new ThumbnailLoadListener(this));
    }



    public ThumbnailHolder createHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_thumbnai, parent, false);
        // The listeners are captured when a holder is created, so they must be set before the
        // first holders are built; holders created earlier keep the old ones.
        return new ThumbnailHolder(view,clickListener,longClickListener);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh rebinds every row after the selection moves.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
    public void setOnThumbnailClickListener(ThumbnailHolder.ItemClickCallback listener){
        this.clickListener=listener;
    }

    public void setOnThumbnailLongClickListener(ThumbnailHolder.ItemLongClickCallback longClickListener) {
        this.longClickListener = longClickListener;
    }
}
