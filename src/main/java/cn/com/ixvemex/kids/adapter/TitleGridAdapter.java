/*
 * Shows TitleData names in education_griditem cells and colors the cell at selectedIndex with the
 * highlight color. Every other cell gets the normal title color.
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

import net.bravatra.library.entity.TitleData;

public class TitleGridAdapter<T> extends GenericListAdapter<T> {
    /**
     * Defaults to 0, so the first cell is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;
    List<TitleData> titles;

    public TitleGridAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        titles = (List<TitleData>) dataList;
    }

    /**
     * Only stores the index and redraws nothing, so the new highlight shows once the cells are
     * next bound.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.education_griditem, position);
        TextView titleName = (TextView) holder.findView(R.id.education_gridview_item);
        titleName.setText(titles.get(position).getName());
        if (position == selectedIndex)
            titleName.setTextColor(context.getResources().getColor(R.color.horizontal_title_checkde));
        else
            titleName.setTextColor(context.getResources().getColor(R.color.horizontal_title));
        return holder.getItemView();
    }


}
