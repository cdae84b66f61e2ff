/*
 * Binds Wonderful_Info items into the wonderful_item layout through the shared ViewHolder helper.
 * Each row only loads the item's pic URL into its image view through ImageLoader, with a
 * WonderfulImageLoadingListener built around this adapter. The list is cast without a check, so T
 * must be Wonderful_Info.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.Wonderful_Info;

public class WonderfulListAdapter<T> extends GenericListAdapter<T> {


	private Context context;
	List<Wonderful_Info> items;
	private String keyword;

	public WonderfulListAdapter(Context context, List<T> items) {
		super(context, items);
		this.items = (List<Wonderful_Info>) items;
		this.context = context;

	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				R.layout.wonderful_item, position);
		ImageView person_message_pic = (ImageView) holder.findView(R.id.person_message_pic);
		// A new loading listener is created on every bind, each holding a reference to this
		// adapter.
		ImageLoader.getInstance().displayImage(items.get(position).getPic(),
				person_message_pic, new WonderfulImageLoadingListener(this));
		return holder.getItemView();
	}
}
