/*
 * Fills a list of accompany records. Each row shows the date, the type text, a duration turned
 * from minutes into hours and minutes, and an icon loaded by URL. getView reuses a recycled row
 * through its view holder, formats the record at that position, then sizes the content text by
 * screen width.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.DataListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.entity.AccompanyInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.StringUtils;

public class AccompanyAdapter extends DataListAdapter<AccompanyInfo> {


    Context context;
    /**
     * The same list is passed to the parent adapter, and getView reads its rows from this field.
     */
    ItemList<AccompanyInfo> list;
    public AccompanyAdapter(Context context,ItemList<AccompanyInfo> list) {
        super(context, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int itemType = getItemViewType(position);
        AccompanyViewHolder mHolder=null;
        // A new row is inflated and its four views are cached in the holder tag; recycled rows
        // reuse that tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.activity_person_accompany_dtail_listview_item,null);
            mHolder= new AccompanyViewHolder();
            mHolder.timeText = (TextView) view.findViewById(R.id.time);
            mHolder.contentText=(TextView)view.findViewById(R.id.content);
            mHolder.durationText=(TextView)view.findViewById(R.id.duration);
            mHolder.iconView=(ImageView)view.findViewById(R.id.tv_person_accompany_event_icon);
            view.setTag(mHolder);

        }else {
            mHolder=(AccompanyViewHolder)view.getTag();
        }



        AccompanyInfo aiInfo=list.get(position);
        //---------------------------------------------------------------长度格式化
        int minutes = Integer.valueOf(aiInfo.getPtime());
        String unit="分钟";
        if(minutes>=60){
            unit=minutes%60==0?"小时":"小时"+minutes%60+unit;
            minutes/=60;
        }

        mHolder.durationText.setText(minutes+unit);

        mHolder.contentText.setText(aiInfo.getTypes());
        // addtime is taken as seconds and multiplied by 1000 to get milliseconds before it is
        // formatted as a date.
        mHolder.timeText.setText(DisplayUtils.formatTime("yyyy-MM-dd", Long.parseLong(aiInfo.getAddtime()) * 1000));
        setTextSizeByWidth( mHolder.contentText);
        if(!StringUtils.isEmpty(aiInfo.getPic())){
            ImageLoader.getInstance().displayImage(aiInfo.getPic(), mHolder.iconView);
        }



        return view;
    }


    /**
     *  根据手机屏幕设置内容的内容大小
     */
    private  void setTextSizeByWidth(TextView textView){
        //根据手机分辨率设置大小
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        int width  = dm.widthPixels;
        // A width of 720 or more gets 18, 541 to 719 gets 16, and 321 to 539 gets 14; a width of
        // exactly 540, or of 320 and less, sets no size.
        if (width >=720) {
            textView.setTextSize(18);
        }else if(width >540 && width <720){
            textView.setTextSize(16);
        }
        else if(width > 320 && width <540){
            textView.setTextSize(14);
        }
    }

    private class  AccompanyViewHolder{
        TextView timeText;//时间
        TextView contentText;//内容
        TextView durationText;//时长
        ImageView iconView;
    }
}
