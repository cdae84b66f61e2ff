/*
 * When the location dialog is cancelled, dismisses the activity's progress dialog if it is still
 * showing, logs the cancellation under the map tag, and finishes the radar search activity.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

import net.bravatra.library.utils.LogUtils;

class RadarSearchCancelListener implements DialogInterface.OnCancelListener {
    final BaiduRadarSearchActivity activity;

    RadarSearchCancelListener(BaiduRadarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        LogUtils.log("map", "cancel retrieve location");
        activity.finish();
    }
}
