/*
 * Shows a list of Burse_info records in burse_item rows, each with its tips text, its get time
 * formatted by DisplayUtils.formatTime, and its money value. The generic list passed in is also
 * kept cast as a list of Burse_info, so it must actually hold Burse_info objects.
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

import net.bravatra.library.entity.Burse_info;
import net.bravatra.library.utils.DisplayUtils;

public class BurseAdapter<T> extends GenericListAdapter<T> {
    private List<Burse_info> burseList;

    public BurseAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        // The cast is unchecked, so a list of another element type fails with ClassCastException
        // only when getView reads an item.
        this.burseList = (List<Burse_info>) dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.burse_item, position);

        TextView finish = (TextView) holder.findView(R.id.burse_item_finish);
        TextView data = (TextView) holder.findView(R.id.burse_item_data);
        TextView price = (TextView) holder.findView(R.id.burse_item_price);

        finish.setText(burseList.get(position).getTips());
        //把time 转为日期格式
        data.setText(DisplayUtils.formatTime(burseList.get(position).getGettime()));
        price.setText(burseList.get(position).getMoney());

        return holder.getItemView();
    }
}
