/*
 * Cancel handler for a dialog of BaiduMapActivity: it hides the activity's progress dialog if that
 * dialog is still showing, logs the cancelled location lookup, then finishes the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

import net.bravatra.library.utils.LogUtils;

class BaiduMapCancelListener implements android.content.DialogInterface.OnCancelListener {
    final BaiduMapActivity owner;

    BaiduMapCancelListener(BaiduMapActivity baidumapactivity)
    {
        owner = baidumapactivity;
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
