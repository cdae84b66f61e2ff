/*
 * Toggles the share popup and shows it anchored to the clicked view at the top, offset by 190dp
 * and 75dp.
 */
package cn.com.ixvemex.kids.ui;

import android.view.Gravity;
import android.view.View;

import net.bravatra.library.utils.AppUtils;

/**
 * 显示分享菜单
 */
class ShowPopupListener implements View.OnClickListener {
    final PersonTimeAxis axis;

    ShowPopupListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onClick(View v) {
        axis.toggleSharePopup();
        // toggleSharePopup must leave sharePopup non-null here, because showAtLocation is called
        // on it right away.
        axis.sharePopup.showAtLocation(v, Gravity.TOP, AppUtils.dpToPx(
                axis, 190), AppUtils.dpToPx(axis, 75));
    }
}
