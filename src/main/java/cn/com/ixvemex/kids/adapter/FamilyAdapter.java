/*
 * Lists family members (FamilyListInfo) in activity_family_item rows, each with a relation label,
 * a nickname and an avatar. Count, item and id are read from the same ItemList that is passed to
 * the superclass, and each row's height is fixed at 100 pixels.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.FamilyListInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.UserInfo;

public class FamilyAdapter extends DataListAdapter<FamilyListInfo> {

    Context familyContext;
    ItemList<FamilyListInfo> families;

    public FamilyAdapter(Context context, ItemList<FamilyListInfo> lists) {
        super(context, lists);
        familyContext = context;
        families = lists;
    }

    /**
     * Reads the list kept here, which is the same object given to the superclass, so changes to it
     * show after a data set notification.
     */
    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(familyContext).inflate(R.layout.activity_family_item, null);

            holder = new FamilyHolder();

            holder.relationView = (TextView) convertView.findViewById(R.id.tv_family_relative);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_person_family_ic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_family_name);
            holder.layoutView = (LinearLayout) convertView.findViewById(R.id.ll_family_item);
            convertView.setTag(holder);

        } else {
            holder = (FamilyHolder) convertView.getTag();
        }
        FamilyListInfo item = families.get(position);
        // Every entry must carry user info with a non-null nickname; if either is null, a
        // NullPointerException is thrown.
        UserInfo userinfo = item.getUserinfo();
        // The relation is shown with a trailing colon, so a relation Mother displays as Mother:.
        holder.relationView.setText(item.getRelation() + ":");
        // An empty nickname shows a fixed Chinese placeholder meaning not yet set.
        if (!userinfo.getNickname().equals("")) {
            holder.nameView.setText(userinfo.getNickname());
        } else {
            holder.nameView.setText("还未设定");
        }
        ImageLoader.getInstance().displayImage(userinfo.getFace(), holder.avatarView);
        // The 100 is in raw pixels, not dp, so the row height does not scale with screen density;
        // the params are replaced on every bind.
        holder.layoutView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
        return convertView;
    }

    /**
     * Holds the relation, name, avatar and row layout views for one row.
     */
    private class FamilyHolder {
        ImageView avatarView;
        TextView relationView, nameView;
        LinearLayout layoutView;
    }
}
