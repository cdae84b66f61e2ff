/*
 * Binds a list of AccompanyWeekgatherInfo rows to list items that show a type name, an ImageLoader
 * icon, a progress bar and the raw sum text. Each bar is scaled against the sum of the first row,
 * which getView takes as the 100% reference and passes with the row's own sum to
 * computeProgressPercent. adjustProgressBarWidth sets the bar width from the screen width before
 * the progress is applied. Views are recycled through a holder kept in each view's tag.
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

import net.bravatra.library.entity.AccompanyWeekgatherInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.view.TextRoundCornerProgressBar;

public class AccompanyEventAdapter extends DataListAdapter<AccompanyWeekgatherInfo> {
    /**
     * Same list as handed to the superclass; getView reads both the bound row and the first-row
     * reference from it.
     */
    private ItemList<AccompanyWeekgatherInfo> eventList;

    public AccompanyEventAdapter(Context context, ItemList<AccompanyWeekgatherInfo> itemList,int totalNumber) {
        super(context, itemList);
        this.eventList = itemList;

    }

    /**
     * Last reference total parsed by computeProgressPercent; when a later parse fails it keeps its
     * previous value.
     */
    private int maxSum;

    @Override
    public View getView(int index, View view, ViewGroup arg2) {
        AccompanyEventViewHolder mHolder;
        // Inflates and looks up the four child views only for a fresh row; a recycled view already
        // carries its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.activity_person_accompany_list_item, null);
            mHolder = new AccompanyEventViewHolder();
            mHolder.nameView = (TextView) view.findViewById(R.id.tv_person_accompany_event_name);
            mHolder.iconView = (ImageView) view.findViewById(R.id.tv_person_accompany_event_icon);
            mHolder.progressBar = (TextRoundCornerProgressBar) view.findViewById(R.id.tv_person_accompany_event_progress);
            mHolder.scoreView = (TextView) view.findViewById(R.id.tv_person_accompany_event_score);
            view.setTag(mHolder);
        } else {
            mHolder = (AccompanyEventViewHolder) view.getTag();
        }

        if(eventList != null){
            AccompanyWeekgatherInfo info = eventList.get(index);

            // An empty field skips its setter, so a recycled view keeps the text or image of the
            // row it showed before.
            if(!StringUtils.isEmpty(info.getTypes())) mHolder.nameView.setText(info.getTypes());
            if(!StringUtils.isEmpty(info.getPic())) ImageLoader.getInstance().displayImage(info.getPic(),mHolder.iconView);
            if(!StringUtils.isEmpty(info.getSumtime())) {

                // the first item holds the largest sum and serves as the 100% reference
                AccompanyWeekgatherInfo temp=null;
                if(eventList != null && eventList.size() > 0){
                    temp = eventList.get(0);
                }
                // A null first item or a non-numeric reference total throws here. The catch below
                // then shows an empty bar.
                try {
                    Float.parseFloat(temp.getSumtime());
                    float percent = computeProgressPercent(info.getSumtime(),temp.getSumtime());
                    adjustProgressBarWidth(mHolder.progressBar);
                    mHolder.progressBar.setProgress(percent);
                    mHolder.progressBar.setMax(100.f);
                } catch (Exception e) {
                    adjustProgressBarWidth(mHolder.progressBar);
                    mHolder.progressBar.setProgress(0);
                }

            }
            if(!StringUtils.isEmpty(info.getSumtime())) mHolder.scoreView.setText(info.getSumtime());
        }
        return view;
    }

    /**
     * Sets the bar width in dp according to the screen width in pixels: 720 and up gets 240dp, 541
     * to 719 gets 220dp, and 321 to 539 gets 200dp. Widths of exactly 540, 320 or below match no
     * branch and keep the width from the layout.
     */
    private void adjustProgressBarWidth(TextRoundCornerProgressBar textRoundCornerProgressBar) {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(context);
        if(displayMetrics.widthPixels >= 720){
            int px = 240;
            ViewGroup.LayoutParams layoutParams = textRoundCornerProgressBar.getLayoutParams();
            px = AppUtils.dpToPx(context, px);
            layoutParams.width = px;
            textRoundCornerProgressBar.setLayoutParams(layoutParams);
        }else if(displayMetrics.widthPixels > 540 && displayMetrics.widthPixels < 720){
            int px = 220;
            ViewGroup.LayoutParams layoutParams = textRoundCornerProgressBar.getLayoutParams();
            px = AppUtils.dpToPx(context, px);
            layoutParams.width = px;
            textRoundCornerProgressBar.setLayoutParams(layoutParams);
        }else if(displayMetrics.widthPixels > 320 && displayMetrics.widthPixels < 540){
            int px = 200;
            ViewGroup.LayoutParams layoutParams = textRoundCornerProgressBar.getLayoutParams();
            px = AppUtils.dpToPx(context, px);
            layoutParams.width = px;
            textRoundCornerProgressBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the current sum as a whole percentage of maxSum, capped at 100. For example, curSum
     * "30" with maxSum "120" gives 30*100/120 = 25, and curSum "150" gives 100 because it is not
     * below the reference. Integer division truncates, so 1 of 3 gives 33. If curSum does not
     * parse, curValue stays 0.
     */
    private int computeProgressPercent(String curSum,String maxSum) {
        int curValue=0;
        try {
             curValue = Integer.parseInt(curSum);
            this.maxSum = Integer.parseInt(maxSum);
        } catch (Exception e) {

        }

        return (curValue < this.maxSum) ? (curValue * 100/this.maxSum) : 100;
    }


    /**
     * Caches the row's four child views so getView skips findViewById on recycled rows.
     */
    private class AccompanyEventViewHolder {
        TextView nameView;
        ImageView iconView;
        TextRoundCornerProgressBar progressBar;
        TextView scoreView;
    }
}
