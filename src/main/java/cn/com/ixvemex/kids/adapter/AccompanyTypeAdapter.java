/*
 * Binds each accompany-type entry to a row that shows its text label and an icon fetched through
 * the shared ImageLoader, and highlights one row chosen by index. Rows are reused through a holder
 * stored as the row view's tag, so the findViewById lookups run only when a row is first inflated.
 * Callers set the highlight index and a filter string as plain fields. getView reads only the
 * index, and only when a row is next drawn.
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

import net.bravatra.library.entity.AccompanyTypesInfo;
import net.bravatra.library.entity.ItemList;

public class AccompanyTypeAdapter extends DataListAdapter<AccompanyTypesInfo> {

    /**
     * -1 matches no row index, so no row is highlighted until a caller sets a position.
     */
    private int selectedPosition = -1;
    private String filterText = "";
    Context context;
    ItemList<AccompanyTypesInfo> accompanyTypes;

    public AccompanyTypeAdapter(Context context, ItemList<AccompanyTypesInfo> accompanyTypes) {
        super(context, accompanyTypes);
        this.context = context;
        this.accompanyTypes = accompanyTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccompanyTypeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_accompany_types, null);
            holder = new AccompanyTypeHolder();
            holder.label = (TextView) convertView.findViewById(R.id.type);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(holder);
        } else {
            holder = (AccompanyTypeHolder) convertView.getTag();
        }

        // Rows are read from the list passed to the constructor, so position must be within that
        // list's size.
        final AccompanyTypesInfo accompanyTypesInfo = accompanyTypes.get(position);

        //设置选中的背景
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.btn_check);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.label.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.label.setText(accompanyTypesInfo.getContent());
        ImageLoader.getInstance().displayImage(accompanyTypesInfo.getPic(), holder.icon, new AccompanyImageListener(this));
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the index. The caller must have the list redrawn before the highlight moves
     * on screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }


    /**
     * Caches the two child views of an inflated row so that recycled rows skip the lookups.
     */
    private class AccompanyTypeHolder {
        TextView label;
        ImageView icon;
    }
}
