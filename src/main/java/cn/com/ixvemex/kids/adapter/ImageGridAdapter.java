/*
 * Shows local images in item_gallery grid cells in reverse list order. Each image is loaded from
 * its path, and a hint overlay is visible when the item is marked checked. Each item is a map that
 * must hold an image path under image and a Boolean under checked.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    DisplayImageOptions imageOptions;

    Context context;
    List<HashMap<String, Object>> items;

    public ImageGridAdapter(Context context, List<HashMap<String, Object>> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, null);
        }

        ImageGridHolder holder = (ImageGridHolder) convertView.getTag();
        if (holder == null) {
            holder = new ImageGridHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.hintView = convertView.findViewById(R.id.hint);
            convertView.setTag(holder);
        }
        // The position is mirrored so the last list item is shown first. With 5 items, position 0
        // reads index 4 and position 4 reads index 0.
        HashMap<String, Object> item = items.get(items.size() - 1 - position);
        ImageLoader.getInstance().displayImage("file://" + item.get("image"), holder.imageView);
        // Unboxing requires checked to be present, because a missing key yields null and a
        // NullPointerException.
        boolean checked = (Boolean) item.get("checked");
        if (checked) {
            holder.hintView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the cell layout.
            holder.hintView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ImageGridHolder {
        ImageView imageView;
        View hintView;
    }


}
