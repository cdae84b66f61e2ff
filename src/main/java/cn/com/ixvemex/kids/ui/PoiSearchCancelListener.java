/*
 * Cancel handler for a dialog of BaiduPOISearchActivity: it dismisses the activity's progress
 * dialog if that dialog is still showing, logs under the map tag that the location lookup was
 * cancelled, and finishes the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

import net.bravatra.library.utils.LogUtils;

class PoiSearchCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BaiduPOISearchActivity owner;

    PoiSearchCancelListener(BaiduPOISearchActivity baidupoisearchactivity)
    {
        owner = baidupoisearchactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if(owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
        LogUtils.log("map", "cancel retrieve location");
        owner.finish();
    }
}
