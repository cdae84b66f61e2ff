/*
 * Shows thumbnails from a list of ThumbnailInfo, loading each image by its URL through the shared
 * ImageLoader instance. RecyclerView's create and bind callbacks delegate to inflateViewHolder and
 * bindViewHolder. When a listener has been set, binding gives each item view a
 * GalleryClickListener built with the adapter, the holder and the bound position.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.ThumbnailInfo;

public class GalleryAdapter extends RecyclerView.Adapter {
    private List<ThumbnailInfo> thumbnails;
    private LayoutInflater inflater;
    /**
     * Set this before items are bound, because binding attaches a click handler only when a
     * listener exists at that moment.
     */
    ItemClickListener listener;
    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        bindViewHolder((ViewHolder) u, i);
    }
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }
    public GalleryAdapter(Context context, List<ThumbnailInfo> data){
        this.inflater= LayoutInflater.from(context);
        // The list is held by reference, so its current size is always the item count.
        this.thumbnails=data;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_image_thumbnai, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnai);
        return holder;
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        // The position must be below the list size, or get throws.
        String url=thumbnails.get(position).getUrl();
        ImageLoader.getInstance().displayImage(url,holder.thumbnail);
        if (listener!=null){
            // The position is captured at bind time and stays in the handler until the holder is
            // bound again.
            holder.itemView.setOnClickListener(new GalleryClickListener(this,holder,position));
        }
    }
    /**
     * Starts at 0 and changes only through setSelectedPosition.
     */
    int selectedPosition;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
