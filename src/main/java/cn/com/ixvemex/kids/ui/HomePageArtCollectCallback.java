/*
 * Handles the reply to HomePageArtWeb's collect toggle: code 200 flips pendingStatus, relabels
 * collectText and sets RESULT_OK for the caller.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏/取消收藏的回调
 */
class HomePageArtCollectCallback extends StringCallback {
    final HomePageArtWeb web;

    HomePageArtCollectCallback(HomePageArtWeb web, Context context) {
        super(context);
        this.web = web;
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code", -1) == 200) {
                // Only "0" becomes "1"; any other value, null included, becomes "0".
                web.pendingStatus = "0".equals(web.pendingStatus) ? "1" : "0";
                web.collectText.setText("1".equals(web.pendingStatus) ? "已收藏" : "收藏");
                web.setResult(Activity.RESULT_OK);
            }
            // The server message is toasted whether or not the request succeeded.
            ToastUtils.showToast(obj.optString("message", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
