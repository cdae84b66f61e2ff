/*
 * Adapts a list of thumbnail entries into gallery item views, one row per entry in list order. The
 * list is kept by reference, so the count and positions follow whatever the caller's list holds
 * when they are asked for. getView inflates or recycles a row, then passes the entry's URL to the
 * shared ImageLoader, which fills the row's image asynchronously using the options built in the
 * constructor.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.ThumbnailInfo;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;

public class ThumbnailGalleryAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ThumbnailInfo> thumbnails;
	DisplayImageOptions displayOptions;

	public ThumbnailGalleryAdapter(Context context,
			List<ThumbnailInfo> thumbnails) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.thumbnails = thumbnails;
		// Built once here and reused for every row, so binding a row never rebuilds the options.
		displayOptions = DisplayUtils.getImageOptions(AppUtils.dpToPx(
				context, 6));
	}

	public int getCount() {
		return this.thumbnails.size();
	}

	public Object getItem(int position) {
		return this.thumbnails.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is nothing to recycle, so a new row is inflated and its
		// ImageView is cached in a tag holder. Otherwise the holder is reused, so findViewById
		// runs only once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_index_gallery_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ThumbnailInfo thumbnail = thumbnails.get(position);
		ImageLoader.getInstance().displayImage(
				thumbnail.getUrl(), holder.imageView,displayOptions,
				new ThumbnailLoadListener(this));
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
	}

}
