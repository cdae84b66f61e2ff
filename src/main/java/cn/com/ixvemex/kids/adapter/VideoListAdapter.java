/*
 * Lists videos with a thumbnail, a name and a readable size in each row. The row count comes from
 * the BitmapHolder list filled through addItem, while names and sizes come from the DownloadItem
 * list given to the constructor, at the same position. Each video's bitmap therefore has to be
 * added in the same order as the videos. Rows reuse a VideoViewHolder kept in the view tag.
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

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.BitmapHolder;
import net.bravatra.library.entity.DownloadItem;

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<DownloadItem> videos;

	int selectedPosition = 0;

	boolean editable = false;

	public VideoListAdapter(Context context, List<DownloadItem> videos) {
		inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Counts the added bitmaps. If there are fewer bitmaps than videos, the extra videos are
		// not shown; if there are more, videos.get throws for the extra rows.
		return items.size();
	}

	private ArrayList<BitmapHolder> items = new ArrayList<BitmapHolder>();

	public void addItem(BitmapHolder item) {
		items.add(item);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a DownloadItem or a BitmapHolder.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder = null;
		// Only a null convertView is inflated; a recycled row brings its holder in the tag.
		if (convertView == null) {
			holder = new VideoViewHolder();
			convertView = inflater.inflate(R.layout.video_list, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.video_img);
			holder.title = (TextView) convertView.findViewById(R.id.video_title);
			holder.time = (TextView) convertView.findViewById(R.id.video_time);
		convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// bind data to view
		holder.title.setText(videos.get(position).getName());
		long minute = videos.get(position).getModifiedTime()/1000/60;
		long second = videos.get(position).getModifiedTime()/1000%60;
		// The time view is filled with the item's readable size, turned into a string by
		// concatenating it with "".
		holder.time.setText(""+videos.get(position).getReadableSize());
		// Reads the bitmap at the same index as the video, relying on addItem having been called
		// in video order.
		holder.thumb.setImageBitmap(items.get(position).getBitmap());
		return convertView;
	}

	public final class VideoViewHolder {
		public ImageView thumb;
		public TextView title;
		public TextView time;
	}
}
