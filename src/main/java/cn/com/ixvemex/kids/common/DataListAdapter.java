/*
 * Abstract list adapter over an ItemList of reflect entities. Subclasses supply getView, while the
 * count and item lookup read the public dataList directly, so changes to it appear after
 * notifyDataSetChanged.
 */
package cn.com.ixvemex.kids.common;

import android.content.Context;
import android.widget.BaseAdapter;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.ReflectEntity;

/**
 * 数据适配器的抽象类
 * 
 */
public abstract class DataListAdapter<T extends ReflectEntity> extends
		BaseAdapter {

	public Context context;
	public ItemList<T> dataList;
	public static final String TAG = DataListAdapter.class.getSimpleName();

	public DataListAdapter(Context context, ItemList<T> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}
}
