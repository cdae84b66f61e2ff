/*
 * Shows each tag from the supplied list as its text plus a selection marker. The selected state
 * comes from each tag's own isSelect flag rather than from an id held by the adapter. Rows are
 * recycled through a holder kept in the view's tag and restyled on every call.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.TagCloudeInfo;

public class TagCloudAdapter extends DataListAdapter<TagCloudeInfo> {

	ItemList<TagCloudeInfo> tags;
	Context context;

	public TagCloudAdapter(Context context, ItemList<TagCloudeInfo> tags) {
		super(context, tags);
		this.context = context;
		this.tags = tags;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tagcloud, null);
			holder = new TagViewHolder();
			holder.contentText = (TextView) convertView.findViewById(R.id.text);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		TagCloudeInfo info = tags.get(position);
		holder.contentText.setText(info.getContent());
		// Both branches set the colour and the marker, so a recycled row never keeps the styling
		// of the tag it showed before.
		if(info.isSelect()){
			holder.contentText.setTextColor(context.getResources().getColor(R.color.common_title_color));
			ImageLoader.getInstance().displayImage("drawable://2130837818", holder.selectIcon);
		}else{
			holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
			ImageLoader.getInstance().displayImage("drawable://2130837817", holder.selectIcon);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// Counts the same list object passed to the constructor, so tags added to or removed from
		// it appear once the list is redrawn.
		return tags.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null at every position, so code handling a row click must read the tag from the
		// list by position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	private class TagViewHolder {
		TextView contentText;
		ImageView selectIcon;
	}
}
