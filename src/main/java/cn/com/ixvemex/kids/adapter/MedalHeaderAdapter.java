/*
 * Shows the tips text of each medal entry in a header-item row, using ViewHolder.get to inflate a
 * row or reuse one.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import java.util.List;

import net.bravatra.library.entity.MyMedalsInfo;

public class MedalHeaderAdapter<T> extends GenericListAdapter<T> {

	List<MyMedalsInfo> medals;
	private Context context;
	public MedalHeaderAdapter(Context context, List<T> list) {
		super(context, list);
		// This cast is unchecked, so the list passed in must hold MyMedalsInfo items. Otherwise
		// getView throws ClassCastException when it reads an element.
		this.medals= (List<MyMedalsInfo>) list;
		this.context=context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder = ViewHolder.get(context, convertView,
                 parent, R.layout.medals_headitem, position);
		 ((TextView) viewHolder.findView(R.id.medals_headitem_text)).setText(medals.get(position).getTips());
		 return viewHolder.getItemView();
	}
	

}
