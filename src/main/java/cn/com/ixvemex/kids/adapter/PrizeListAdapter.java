/*
 * Binds Prize_info entries to rows that show a time, the prize name and its price with a ¥ sign.
 * Each row's three text views are found through the shared ViewHolder helper for the prize_item
 * layout.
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

import net.bravatra.library.entity.Prize_info;

/**
 拥有的奖品列表
 */
public class PrizeListAdapter<T> extends GenericListAdapter<T> {

    private Context context;
    /**
     * The list passed in, cast so that its items must be Prize_info whatever T is.
     */
    List<Prize_info> prizes;

    public PrizeListAdapter(Context context, List<T> list) {
        super(context, list);
        this.context = context;
        prizes= (List<Prize_info>) list;

    }


    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.prize_item, position);

        TextView draw_data = (TextView) viewHolder.findView(R.id.draw_data);
        TextView prize_good = (TextView) viewHolder.findView(R.id.prize_goodsName);
        TextView prize_goodPrice = (TextView) viewHolder.findView(R.id.prize_goodsprice);

        // Appending an empty string converts the time value to text for setText.
        draw_data.setText(prizes.get(position).getTime() +"");
        prize_good.setText(prizes.get(position).getName());
        // The currency sign is prefixed to the raw price; a price of 12.5 shows as ¥12.5.
        prize_goodPrice.setText("¥" + prizes.get(position).getPrice());

        return viewHolder.getItemView();
    }
}
