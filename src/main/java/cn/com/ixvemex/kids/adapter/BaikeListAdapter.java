/*
 * Binds rows of BaikeListInfo into the collection item layout through the shared ViewHolder
 * helper. Each row shows the item's title and description. When the keyword from setKeyword equals
 * "问问", the picture view is hidden. Otherwise the picture is shown and ImageLoader loads the
 * item's litpic URL into it, or a fixed drawable URI when there is no URL. setKeyword only stores
 * the value, so it affects rows bound after the list is redrawn.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.BaikeListInfo;

public class BaikeListAdapter<T> extends GenericListAdapter<T> {


	private Context context;
	List<BaikeListInfo> items;
	private String keyword;

	public BaikeListAdapter(Context context, List<T> items) {
		super(context, items);
		// This is an unchecked cast, so T must really be BaikeListInfo; getView reads items as
		// BaikeListInfo and would throw ClassCastException otherwise.
		this.items = (List<BaikeListInfo>) items;
		this.context = context;

	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = ViewHolder.get(context, convertView, parent,
				R.layout.activity_collection_item, position);
		ImageView person_message_pic = (ImageView) holder.findView(R.id.person_message_pic);
		TextView tv_person_message_title = (TextView) holder.findView(R.id.tv_person_message_title);
		TextView tv_person_collect_msg = (TextView) holder.findView(R.id.tv_person_collect_msg);
		String title=items.get(position).getTitle();
		// A null or empty title clears the title view's text.
		if (title!=null&&!title.equals("")){
			tv_person_message_title.setText(title);
		} else {
			tv_person_message_title.setText("");
		}
		tv_person_collect_msg.setText(items.get(position).getDescription());
		// Visibility is changed only when it differs, and both branches set it, because a recycled
		// row may arrive hidden or shown.
		if (keyword!=null&&keyword.equals("问问")){
			if (person_message_pic.getVisibility()==View.VISIBLE)
				person_message_pic.setVisibility(View.GONE);
		} else {
			if(person_message_pic.getVisibility()==View.GONE)
				person_message_pic.setVisibility(View.VISIBLE);
			String pic_url=items.get(position).getLitpic();
			// A null URL also takes the default branch: TextUtils.equals(null, "") is false, so
			// the first test passes, but pic_url != null then fails.
			if (!TextUtils.equals(pic_url,"")&&pic_url!=null)
				ImageLoader.getInstance().displayImage(pic_url,
						person_message_pic);
			else
				ImageLoader.getInstance().displayImage("drawable://2130837743",
						person_message_pic);
		}
		return holder.getItemView();
	}
}
