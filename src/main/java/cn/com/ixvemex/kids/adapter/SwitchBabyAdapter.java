/*
 * Renders each baby record from the supplied list as a row with name, age, star sign text, head
 * image, sex icon, star-sign icon and a selection marker. getView reuses recycled rows through a
 * holder kept in the view's tag, then fills every field again so nothing from an earlier row
 * lingers. Which row is highlighted depends only on selectedBabyId, which callers set and read
 * through the accessor pair.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.view.CircleImageView;

public class SwitchBabyAdapter extends DataListAdapter<PersonOtherBabyInfo> {

	ItemList<PersonOtherBabyInfo> babies;
	Context context;
	/**
	 * Starts as an empty string rather than null so the equals call in getView has a non-null
	 * receiver before any choice is made.
	 */
	private String selectedBabyId = "";
	private HashMap<String,Integer> constellationIcons;

	public SwitchBabyAdapter(Context context, ItemList<PersonOtherBabyInfo> babies) {
		super(context, babies);
		this.context = context;
		this.babies = babies;
		constellationIcons=new HashMap<>();
		constellationIcons.put("白羊座",R.drawable.cl_1);
		constellationIcons.put("金牛座",R.drawable.cl_2);
		constellationIcons.put("双子座",R.drawable.cl_3);
		constellationIcons.put("巨蟹座",R.drawable.cl_4);
		constellationIcons.put("狮子座",R.drawable.cl_5);
		constellationIcons.put("处女座",R.drawable.cl_6);
		constellationIcons.put("天秤座",R.drawable.cl_7);
		constellationIcons.put("天蝎座",R.drawable.cl_8);
		constellationIcons.put("射手座",R.drawable.cl_9);
		constellationIcons.put("摩羯座",R.drawable.cl_10);
		constellationIcons.put("水瓶座",R.drawable.cl_11);
		constellationIcons.put("双鱼座",R.drawable.cl_12);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwitchBabyViewHolder holder;

		// Child views are inflated and looked up only for a fresh row; a recycled row brings its
		// holder back through the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_switch_baby_adapter, null);
			holder = new SwitchBabyViewHolder();
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.civ_baby_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.babyName);
			holder.ageText = (TextView) convertView.findViewById(R.id.age);
			holder.constellationText = (TextView) convertView.findViewById(R.id.tv_constellation);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
			holder.constellationIcon = (ImageView) convertView.findViewById(R.id.iv_constellation);

			convertView.setTag(holder);
		} else {
			holder = (SwitchBabyViewHolder) convertView.getTag();
		}

		PersonOtherBabyInfo info = babies.get(position);
		//此baba是已经选择过的baba
		if(selectedBabyId.equals(info.getBaby_id())){
			holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.switch_baby_purple_bound));
			ImageLoader.getInstance().displayImage("drawable://2130837818", holder.selectIcon);
		}else{
			holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.switch_baby_white_bound));
			ImageLoader.getInstance().displayImage("drawable://2130837817", holder.selectIcon);
		}
		ImageLoader.getInstance().displayImage(info.getFace(), holder.headImage);
		holder.nameText.setText(StringUtils.nullToEmpty(info.getBaby_name()));
		holder.ageText.setText(StringUtils.nullToEmpty(info.getAge()));
		holder.constellationText.setText(StringUtils.nullToEmpty(info.getStar()));
		//设置性别
		if("0".equals(StringUtils.nullToEmpty(info.getSex()))){
			ImageLoader.getInstance().displayImage("drawable://2130837891",holder.sexIcon);
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130837890",holder.sexIcon);
		}
		//设置星座
		if(!TextUtils.isEmpty(info.getStar())){
			ImageLoader.getInstance().displayImage("drawable://" + String.valueOf(constellationIcons.get(info.getStar())), holder.constellationIcon);
		}else{
			// Cancels any load still pending for this recycled ImageView and clears it, otherwise
			// a sign icon requested for an earlier row could land on a row with no sign.
			ImageLoader.getInstance().cancelDisplayTask(holder.constellationIcon);
			holder.constellationIcon.setImageDrawable(null);
		}

		return convertView;
	}

	private class SwitchBabyViewHolder {
		RelativeLayout rootLayout;
		ImageView selectIcon;
		CircleImageView headImage;
		TextView nameText;
		TextView ageText;
		TextView constellationText;
		ImageView sexIcon;
		ImageView constellationIcon;
	}

	public String getSelectedBabyId() {
		return selectedBabyId;
	}

	/**
	 * Nothing is redrawn here, so a caller should ask the list to refresh after changing the
	 * selection.
	 */
	public void setSelectedBabyId(String selectedBabyId) {
		this.selectedBabyId = selectedBabyId;
	}
}
