/*
 * Shows SwitchBabyData entries as avatar-and-name rows and highlights one of them. selectedIndex,
 * which starts at 0 (the first row), decides which position gets the title text colour and the
 * second border colour. Every other row gets the content text colour and the first border colour.
 * Rows reuse a BabyViewHolder stored in the view tag, and ImageLoader loads each avatar from the
 * baby's face URL. setSelectedIndex only stores the index and does not redraw rows itself.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.SwitchBabyData;
import net.bravatra.library.view.CircleImageView;

public class SwitchBabyAdapter2 extends DataListAdapter<SwitchBabyData> {
    /**
     * Position of the highlighted row; a value outside 0..count-1 highlights no row.
     */
    private int selectedIndex = 0;
    Context context;
    ItemList<SwitchBabyData> babies;
    public SwitchBabyAdapter2(Context context, ItemList<SwitchBabyData> babies) {
        super(context, babies);
        this.context = context;
        this.babies=babies;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BabyViewHolder holder = null;
        // Only a null convertView is inflated and given a new holder; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_switch_baby, null);
            holder = new BabyViewHolder();
            holder.avatar = (CircleImageView) convertView
                    .findViewById(R.id.iv_head);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.babyName);
            convertView.setTag(holder);
        } else {
            holder = (BabyViewHolder) convertView.getTag();
        }
        // Both branches set both colours, so a recycled row that used to be selected is reset when
        // its new position no longer matches.
        if (selectedIndex == position) {
            holder.nameText
                    .setTextColor(context.getResources().getColor(R.color.common_title_color));
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.common_head_border_color_2));
        } else {
            holder.nameText
                    .setTextColor(context.getResources().getColor(R.color.look_text_content_color));
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.common_head_border_color_1));
        }
        holder.nameText.setText(babies.get(position).getBaby_name());
        ImageLoader.getInstance().displayImage(babies.get(position).getFace(),holder.avatar);

        return convertView;
    }

    private class BabyViewHolder {
        CircleImageView avatar;
        TextView nameText;
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
    }
}
