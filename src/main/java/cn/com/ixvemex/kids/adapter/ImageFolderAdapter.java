/*
 * Shows one row per image folder from item_gallery_folder, each with a thumbnail, the folder name
 * and how many images the folder holds. The thumbnail is the last path in the folder's filecontent
 * list, loaded as a local file URI.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.ImgFileTraversal;

public class ImageFolderAdapter extends BaseAdapter {

    Context context;

    List<ImgFileTraversal> folders;

    public ImageFolderAdapter(Context context, List<ImgFileTraversal> lists) {
        super();
        this.context = context;
        this.folders = lists;
    }

    @Override
    public int getCount() {
        return folders.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_folder, null);
        }

        // The holder is cached in the row's tag the first time a view is inflated, and it is
        // reused when the row is recycled.
        FolderHolder holder = (FolderHolder) convertView.getTag();
        if (holder == null) {
            holder = new FolderHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        }
        ImgFileTraversal folder = folders.get(position);
        ImageLoader.getInstance().displayImage("file://" +
                folder.filecontent.get(folder.filecontent.size() - 1), holder.imageView);
        holder.nameView.setText("" + folder.filename);
        holder.countView.setText("" + folder.filecontent.size());
        return convertView;
    }

    /**
     * Holds the thumbnail, name and count views for one row.
     */
    private class FolderHolder {
        ImageView imageView;
        TextView nameView, countView;
    }


}
