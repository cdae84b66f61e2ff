/*
 * Binds PersonOtherBabyInfo entries to grid cells that show a circular avatar and a nickname, and
 * highlights one cell as selected. The selected index lives in selectedPosition, and getView
 * compares each position against it to choose highlight or plain colours. Cells already drawn keep
 * their colours until getView runs for them again after setSelectedPosition.
 */
package cn.com.ixvemex.kids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.view.CircleImageView;

public class BabyGridAdapter extends DataListAdapter<PersonOtherBabyInfo> {
    private ItemList<PersonOtherBabyInfo> babyList;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Index of the highlighted cell. It defaults to 0 and is not range-checked, so a value outside
     * the list highlights nothing.
     */
    private  int selectedPosition = 0;

    public BabyGridAdapter(Context context, ItemList<PersonOtherBabyInfo> itemList) {
        super(context, itemList);
        this.babyList = itemList;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int index, View view, ViewGroup arg2) {
        //加载activity_person_accompany_grid_item
        BabyGridViewHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.activity_person_accompany_grid_item, null);
            mHolder = new BabyGridViewHolder();
            mHolder.avatar = (CircleImageView) view.findViewById(R.id.civ_person_accompany_grid_item);
            mHolder.container = (LinearLayout) view.findViewById(R.id.ll_person_accompany_grid_item);
            mHolder.nicknameView = (TextView) view.findViewById(R.id.tv_person_accompany_grid_item_nickname);
            view.setTag(mHolder);
        } else {
            mHolder = (BabyGridViewHolder) view.getTag();
        }

        PersonOtherBabyInfo einfo = babyList.get(index);
        final String baby_photo = einfo.getFace();
        if (TextUtils.isEmpty(baby_photo) || TextUtils.equals(baby_photo,"")){
            //如果是空。那就显示默认头像
            ImageLoader.getInstance().displayImage("drawable://2130837782", mHolder.avatar);
        }else {
            ImageLoader.getInstance().displayImage(baby_photo, mHolder.avatar);
        }

        final String baby_name = einfo.getBaby_name();
        // A missing name shows a fixed placeholder string instead.
        if (TextUtils.isEmpty(baby_name) || TextUtils.equals(baby_name,"")){
            mHolder.nicknameView.setText("还未设定");
        }else {
            mHolder.nicknameView.setText(baby_name);
        }
        // The selected cell gets common_head_border_color_2 for both the nickname text and the
        // avatar border. Other cells get black text and a white border. Both branches set both
        // colours, so a recycled view never carries over the previous cell's highlight.
        if (selectedPosition == index) {
            mHolder.nicknameView.setTextColor(context.getResources().getColor(R.color.common_head_border_color_2));
            mHolder.avatar.setBorderColor(context.getResources().getColor(R.color.common_head_border_color_2));
        } else {
            mHolder.nicknameView.setTextColor(context.getResources().getColor(R.color.black));
            mHolder.avatar.setBorderColor(context.getResources().getColor(R.color.white));
        }
        return view;
    }

    private class BabyGridViewHolder {
        CircleImageView avatar;
        LinearLayout container;
        TextView nicknameView;
    }
}
