/*
 * Sets up education_item rows for BlackboardInfo items, caching the image, title and message views
 * in a holder kept in each row's tag. The constructor precomputes two image display options and an
 * item width from the screen metrics. getView returns the inflated or recycled row carrying that
 * holder.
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

import net.bravatra.library.entity.BlackboardInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;

public class EducationAdapter extends DataListAdapter<BlackboardInfo> {
    /**
     * Computed once at construction from the display width at that time, so it does not follow
     * later width changes such as a rotation.
     */
    int itemWidth;

    /**
     * Both option sets are built once in the constructor and shared by every row.
     */
    DisplayImageOptions imageOptions, cornerOptions;


    public EducationAdapter(Context context, ItemList<BlackboardInfo> lists) {
        super(context, lists);

        // The radius is half of head_width_height, which gives circular head images. Corners use
        // AppUtils.dpToPx(context, 6).
        imageOptions = DisplayUtils.createCircleOptions(context.getResources()
                .getDimensionPixelSize(R.dimen.head_width_height) / 2);
        cornerOptions = DisplayUtils.createRoundedOptions(AppUtils.dpToPx(context, 6));
        // itemWidth is the display width in pixels less AppUtils.dpToPx(context, 16).
        itemWidth = AppUtils.getDisplayMetrics(context).widthPixels - AppUtils.dpToPx(context, 16);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {

        EducationHolder deucation;

        // A new row is inflated and gets its holder attached; a recycled row already holds one in
        // its tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.education_item, null);
            deucation = new EducationHolder();
            deucation.imageView = (ImageView) contentView.findViewById(R.id.deucation_img);
            deucation.titleView = (TextView) contentView.findViewById(R.id.deucation_title);
            deucation.messageView = (TextView) contentView.findViewById(R.id.deucation_massge);

            contentView.setTag(deucation);
        } else {
            deucation = (EducationHolder) contentView.getTag();
        }
        return contentView;
    }


    /**
     * Holds the image, title and message views looked up once per inflated row.
     */
    private class EducationHolder {
        ImageView imageView;
        TextView titleView, messageView;
    }


}
