/*
 * Shows or hides the personal screen's message dot from the server's unread count: on code 200 it
 * reads data.isread_count and shows the dot unless the count is empty or 0. Other codes show the
 * server message; bad JSON and HTTP errors leave the dot as it is.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;
import android.view.View;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UnreadCountCallback2 extends StringCallback {
    private final HomePersonal personal;

    UnreadCountCallback2(HomePersonal personal, Context context) {
        super(context);
        this.personal = personal;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.logFormat("******  " + obj.toString(), new Object[0]);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                String isReadMsg = obj.optJSONObject("data").optString("isread_count");
                // Compared as text: "" (also what optString gives for a missing key) and "0" hide
                // the dot, any other text such as "3" shows it.
                if (isReadMsg == null || isReadMsg.equals("") || isReadMsg.equals("0")) {
                    personal.messageDot.setVisibility(View.INVISIBLE);
                } else {
                    personal.messageDot.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int httpCode, String errorMessage) {
        super.onError(httpCode, errorMessage);
    }
}
