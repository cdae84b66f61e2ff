/*
 * Binds a list of ThumbnailInfo to item views. Each thumbnail is loaded by URL through the shared
 * ImageLoader with a LayoutImageLoadingListener, and gets a LayoutClickListener for its bound
 * position. Alongside the thumbnails the adapter keeps a list of integer ids, pre-filled with 100
 * sequential values. addItem and removeItem edit that list with matching insert and remove
 * notifications, and binding extends it when needed. The item count follows the thumbnail list
 * alone.
 */
package cn.com.ixvemex.kids.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.ImagesShow;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.ThumbnailInfo;

public class LayoutAdapter extends RecyclerView.Adapter {
    private static final int INITIAL_COUNT = 100;

    private final Context context;
    private final RecyclerView recyclerView;
    List<ThumbnailInfo>thumbnails;

    private final List<Integer> itemIds;

    /**
     * The next id to hand out; it only grows, so ids are not reused after removeItem.
     */
    private int idCounter = 0;
    public interface PositionListener{
        void onPositionClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder u, int i) {
        bindViewHolder((SimpleViewHolder) u,i);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView defaultImage;

        public SimpleViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.imageThumbnail);
            defaultImage = (ImageView) view.findViewById(R.id.imageDefault);
        }
    }
    public ImagesShow.OnImageClickListener listener = null;

    public LayoutAdapter(Context context, RecyclerView recyclerView, List<ThumbnailInfo> infos) {
        this.context = context;
        this.thumbnails = infos;
        itemIds = new ArrayList<>(INITIAL_COUNT);
        // Pre-fill the id list with sequential ids
        for (int i = 0; i < INITIAL_COUNT; i++) {
            addItem(i);
        }
        this.recyclerView = recyclerView;
    }

    /**
     * Example: with ids 0 to 99 present, addItem(3) inserts id 100 at index 3 and shifts the old
     * ids at 3 to 99 up by one. A position beyond the list size throws IndexOutOfBoundsException.
     */
    public void addItem(int position) {
        final int id = idCounter++;
        itemIds.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // An int argument selects the index overload of remove, so this drops the entry at that
        // position rather than the id equal to it.
        itemIds.remove(position);
        notifyItemRemoved(position);
    }

    public SimpleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    /**
     * Binding needs position to be below the thumbnail count; itemIds is extended with new ids to
     * cover it.
     */
    public void bindViewHolder(final SimpleViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(thumbnails.get(position).getUrl(),holder.thumbnail,new LayoutImageLoadingListener(this,holder));
        holder.thumbnail.setOnClickListener(new LayoutClickListener(this,position));
        // Example: with 100 ids and idCounter at 100, binding position 102 appends ids 100, 101
        // and 102, giving a list of 103.
        while (itemIds.size() <= position) {
            itemIds.add(idCounter++);
        }
        int id = itemIds.get(position);
    }



    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
    public void setOnItemClickListener(ImagesShow.OnImageClickListener listener){
        this.listener = listener;
    }

    public String getUrl2(int position){
            return thumbnails.get(position).getUrl();
    }
}
