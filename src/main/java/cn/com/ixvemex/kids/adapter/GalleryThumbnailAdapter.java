/*
 * Feeds a list of ThumbnailInfo image URLs into image views. The item at position 0 is drawn at
 * 300x350 dp and every other item at 240x280 dp. The constructor converts these sizes to pixels
 * once and getView reuses them. A selected index is also stored and range-checked against the
 * list.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.view.RoundImageView;

public class GalleryThumbnailAdapter extends BaseAdapter {

    private Context context;


    static class GalleryViewHolder {

    	private RoundImageView image;
    }


    // 真实的数据
    private List<ThumbnailInfo> thumbnails;

    /**
     * Defaults to 0; setSelectedIndex ignores values outside 0..size-1, so a rejected call leaves
     * the old index in place.
     */
    private int selectedIndex = 0;

    public GalleryThumbnailAdapter(Context context, List<ThumbnailInfo> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
        firstWidth=  AndroidUtils.dp2px(context,300);
        firstHeight = AndroidUtils.dp2px(context,350);
        otherWidth =  AndroidUtils.dp2px(context,240);
        otherHeight =AndroidUtils.dp2px(context,280);
    }

    @Override
    public int getCount() {
        return thumbnails != null?thumbnails.size():0;
    }

    @Override
    public Object getItem(int position) {
        return thumbnails != null?thumbnails.get(position):null;
    }

    @Override
    public long getItemId(int position) {
return position;
    }

    public void setScale(float scale) {
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < thumbnails.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
/**
 * Pixel sizes computed from dp in the constructor: the first pair applies to position 0, the other
 * pair to every later position.
 */
private int firstWidth,otherWidth,firstHeight,otherHeight;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;

        if (convertView == null) {
        	holder = new GalleryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
            holder.image = (RoundImageView) convertView.findViewById(R.id.imageview);

        	convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        holder.image.setTag(position);
        ImageLoader.getInstance().displayImage(thumbnails.get(position).getUrl(), holder.image);
        // the first item is shown larger than the others
        if(position==0){
        	// New LinearLayout params are set on every bind in both branches, so a recycled view
        	// that last showed position 0 shrinks back to the smaller size.
        	holder.image.setLayoutParams(new LinearLayout.LayoutParams(firstWidth, firstHeight));
        }else{
        	holder.image.setLayoutParams(new LinearLayout.LayoutParams(otherWidth, otherHeight));
        }
        return convertView;
    }
}
