/*
 * Binds BlackboardDetailsMessageInfo items to item_blackboarddetails_message rows, showing each
 * poster's photo through circular display options, their user name, a formatted timeline and the
 * message content. Rows are recycled: a holder of looked-up views is cached in each row's tag, so
 * later binds skip findViewById.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.BlackboardDetailsMessageInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.DisplayUtils;

public class BlackboardDetailsAdapter extends DataListAdapter<BlackboardDetailsMessageInfo> {

    /**
     * The circle radius is half the head_width_height dimension. This initializer runs after the
     * superclass constructor returns and uses the context the superclass holds at that point.
     */
    private DisplayImageOptions imageOptions = DisplayUtils.createCircleOptions(context.getResources().getDimensionPixelSize(R.dimen.head_width_height) / 2);

    public BlackboardDetailsAdapter(Context context, ItemList<BlackboardDetailsMessageInfo> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_blackboarddetails_message, null);
        }

        BlackboardDetailsHolder holder = (BlackboardDetailsHolder) convertView
                .getTag();
        // The holder is built once per inflated row and stored in its tag; a recycled row already
        // carries one.
        if (holder == null) {
            holder = new BlackboardDetailsHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        }
        BlackboardDetailsMessageInfo item = dataList.get(position);
        ImageLoader.getInstance().displayImage(item.getPhoto(), holder.headImage, imageOptions);
        // Concatenating with an empty string turns a missing name into the text null instead of
        // throwing.
        holder.nameView.setText("" + item.getUser_name());
        // The timeline must be a decimal number string, because Long.parseLong throws
        // NumberFormatException for null or non-numeric values.
        holder.timeView.setText(DisplayUtils.formatTime(Long.parseLong(item.getTimeline())));
        holder.contentView.setText("" + item.getContent());

        return convertView;
    }

    private class BlackboardDetailsHolder {
        ImageView headImage;
        TextView nameView, timeView, contentView;
    }
}
