/*
 * Calls togglePopup on PersonAccompany, then shows its popupWindow anchored to the clicked view.
 * The offsets are 190 and 75 dp, converted to pixels. popupWindow must be non-null after
 * togglePopup.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.utils.AppUtils;

class PopupShowClickListener implements View.OnClickListener {
    final PersonAccompany activity;

    PopupShowClickListener(PersonAccompany activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePopup();
        this.activity.popupWindow.showAtLocation(v, 48, AppUtils.dpToPx(this.activity, 190), AppUtils.dpToPx(this.activity, 75));
    }
}
