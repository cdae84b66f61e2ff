/*
 * Builds each medal row from a medal entry. The entry's id and tips fill the title and content,
 * and its data list fills five fixed gift slots, each with a name, an image loaded by ImageLoader
 * and a click listener. Each slot listener gets the row index, the slot index 0 to 4, the gift
 * name and the row's data list, and reads the medal back through this adapter's medals field.
 * getView also records the row layout in itemLayout, which the listener uses as a popup anchor.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.GenericListAdapter;
import cn.com.ixvemex.kids.common.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.bravatra.library.entity.MedalsData;
import net.bravatra.library.entity.MedalsInfo;

public class MedalsAdapter<T> extends GenericListAdapter<T> {

	/**
	 * This is the same list the parent holds, cast to MedalsInfo, so callers must pass MedalsInfo
	 * items.
	 */
	List<MedalsInfo> medals;
	/**
	 * Reassigned on every getView call, so it holds the layout of the most recently bound row, not
	 * necessarily the row that was tapped.
	 */
	RelativeLayout itemLayout;
	Context context;
	private RelativeLayout headerLayout;
	int count;
	public MedalsAdapter(Context context, List<T> list) {
		super(context, list);
		this.medals= (List<MedalsInfo>) list;
		this.context=context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder = ViewHolder.get(context, convertView,
                 parent, R.layout.medals_item, position);
		 ((TextView) viewHolder.findView(R.id.medals_item_title)).setText(medals.get(position).getId());
		 ((TextView) viewHolder.findView(R.id.medals_item_content)).setText(medals.get(position).getTips());
		 ImageView image1=(ImageView) viewHolder.findView(R.id.medals_item_image1);
		 ImageView image2=(ImageView) viewHolder.findView(R.id.medals_item_image2);
		 ImageView image3=(ImageView) viewHolder.findView(R.id.medals_item_image3);
		 ImageView image4=(ImageView) viewHolder.findView(R.id.medals_item_image4);
		 ImageView image5=(ImageView) viewHolder.findView(R.id.medals_item_image5);
		 itemLayout=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl);
		 RelativeLayout rl1=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl1);
		 RelativeLayout rl2=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl2);
		 RelativeLayout rl3=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl3);
		 RelativeLayout rl4=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl4);
		 RelativeLayout rl5=(RelativeLayout) viewHolder.findView(R.id.medals_item_rl5);
		 
		 TextView text1=(TextView) viewHolder.findView(R.id.medals_item_text1);
		 TextView text2=(TextView) viewHolder.findView(R.id.medals_item_text2);
		 TextView text3=(TextView) viewHolder.findView(R.id.medals_item_text3);
		 TextView text4=(TextView) viewHolder.findView(R.id.medals_item_text4);
		 TextView text5=(TextView) viewHolder.findView(R.id.medals_item_text5);
		 // Every medal's data list must hold at least five entries, because indices 0 to 4 are
		 // read without a check. Fewer entries throw IndexOutOfBoundsException, and entries past
		 // the fifth are not shown.
		 List<MedalsData> data=medals.get(position).getData();
		 setGiftText(text1,medals.get(position).getData().get(0).getGift_name());
		 setGiftText(text2,medals.get(position).getData().get(1).getGift_name());
		 setGiftText(text3,medals.get(position).getData().get(2).getGift_name());
		 setGiftText(text4,medals.get(position).getData().get(3).getGift_name());
		 setGiftText(text5,medals.get(position).getData().get(4).getGift_name());
		 loadMedalImage(medals.get(position).getData().get(0).getLitpic(), image1);
		 loadMedalImage(medals.get(position).getData().get(1).getLitpic(), image2);
		 loadMedalImage(medals.get(position).getData().get(2).getLitpic(), image3);
		 loadMedalImage(data.get(3).getLitpic(), image4);
		 loadMedalImage(data.get(4).getLitpic(), image5);
		 // Listeners are reattached on every bind, so a recycled row always carries the current
		 // row index and data list.
		 onClick(rl1,position, 0, data.get(0).getGift_name(),data);
		 onClick(rl2,position, 1, data.get(1).getGift_name(),data);
		 onClick(rl3,position, 2, data.get(2).getGift_name(),data);
		 onClick(rl4,position, 3, data.get(3).getGift_name(),data);
		 onClick(rl5,position, 4, data.get(4).getGift_name(),data);
		 return viewHolder.getItemView();
	}
	
	private void setGiftText(TextView textView,String gift_name){
		textView.setText(gift_name);
	}
	
	private void loadMedalImage(String url,ImageView medalImage){
		ImageLoader.getInstance().displayImage(url, medalImage);
	}
	
	/**
	 * Attaches a MedalClickListener to the slot view. mMedalPosition is the row index and becomes
	 * the listener's medalPosition, and position is the slot index 0 to 4.
	 */
	public  void onClick(View medalImage,final int mMedalPosition,final int position,final String giftName,final List<MedalsData> data) {
		medalImage.setOnClickListener(new MedalClickListener(this, giftName, mMedalPosition, data, position));
  }

}
