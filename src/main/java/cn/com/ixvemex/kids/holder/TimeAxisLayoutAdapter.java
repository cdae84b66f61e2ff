/*
 * RecyclerView adapter that shows one thumbnail image per ThumbnailInfo, loading each URL through
 * the shared ImageLoader. On each bind it attaches a TimeAxisClickListener, which reports the
 * bound position to the image-click listener. The item count comes only from the thumbnail list. A
 * separate list of sequential integer ids can be grown or shrunk with insertItem and removeItem,
 * and both also post RecyclerView insert or remove notifications.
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

public class TimeAxisLayoutAdapter extends RecyclerView.Adapter<TimeAxisLayoutAdapter.SimpleViewHolder> {
    /**
     * Number of ids the constructor seeds, giving ids 0 to 99.
     */
    private static final int INITIAL_COUNT = 100;
    List<ThumbnailInfo> thumbnails;

    private final List<Integer> ids;
    private final Context context;
    /**
     * Each insert takes the current value and then increments it, so ids are not reused after
     * removals.
     */
    private int nextId = 0;
    private final RecyclerView recyclerView;
    public ImagesShow.OnImageClickListener listener = null;

    public TimeAxisLayoutAdapter(Context context,RecyclerView recyclerView,List<ThumbnailInfo> thumbnails) {
        this.context=context;
        this.thumbnails=thumbnails;
        ids = new ArrayList<>(INITIAL_COUNT);
        // Each insertItem(i) appends at the end, so after the loop ids holds 0..99 in order and
        // nextId is 100.
        for (int i = 0; i < INITIAL_COUNT; ++i) {
            insertItem(i);
        }

        this.recyclerView = recyclerView;

    }

    public void insertItem(int position) {
        // Example: after construction nextId is 100, so insertItem(5) stores 100 at index 5 and
        // shifts the later ids one place right.
        int id = nextId++;
        ids.add(position, id);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // This removes by index (the int overload), so position must be within 0..size-1 or an
        // IndexOutOfBoundsException is thrown.
        ids.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.timeaxis_right_angle_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // The position indexes the thumbnails list, which getItemCount also sizes, so it stays in
        // range while that list is unchanged.
        ImageLoader.getInstance().displayImage(thumbnails.get(position).getUrl(), holder.thumbnailImage);
        // A new listener is made on every bind, so a click reports the position from this bind.
        holder.thumbnailImage.setOnClickListener(new TimeAxisClickListener(this,position));
        if (position < ids.size()) ids.get(position).intValue();
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnailImage);
        }
    }

    public interface OnImageClickListener{
        void onImageClick(int position);
    }

    /**
     * The parameter type is ImagesShow.OnImageClickListener, which is what the listener field
     * holds.
     */
    public void setOnImageClickListener(ImagesShow.OnImageClickListener listener){
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the thumbnail list.
     */
    public String getThumbnailUrl(int position){
        return thumbnails.get(position).getUrl();
    }
}
