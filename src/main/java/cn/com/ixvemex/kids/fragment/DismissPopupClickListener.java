package cn.com.ixvemex.kids.fragment;

import android.view.View;

/**
 * Closes HomeLook's upload popup when the bound view is clicked.
 */
class DismissPopupClickListener implements View.OnClickListener {
    final HomeLook homeLook;

    DismissPopupClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(View v) {
        homeLook.uploadPopup.dismiss();
    }
}
