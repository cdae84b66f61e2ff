/*
 * Send button of BaiduMapActivity that returns the last located position to the caller and closes
 * the map.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 发送定位到的位置：经纬度和地址带回聊天页面
 */
class LocationSendClickListener implements View.OnClickListener {
    final BaiduMapActivity activity;

    LocationSendClickListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // lastLocation is read without a null check, so a location must have arrived before this
        // click.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("latitude", activity.lastLocation.getLatitude())
                .putExtra("longitude", activity.lastLocation.getLongitude()).putExtra("address", activity.lastLocation.getAddrStr()));
        activity.finish();
    }
}
