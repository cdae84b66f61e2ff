/*
 * Handles the unread-message count reply for HomeMine. On code 200 it reads "isread_count" from
 * "data" and shows the message dot unless the count is empty or "0". Other codes toast the server
 * message. onPreExecute and onResponse do not call the base class.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 设置 消息未读个数
 */
class UnreadCountCallback extends StringCallback {

    final HomeMine homeMine;

    UnreadCountCallback(HomeMine mine, Context context) {
        super(context);
        this.homeMine = mine;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.d("******  " + jsonObject.toString(), new Object[0]);
            int code = jsonObject.optInt("code", -1);
            if (code != 200) {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            } else {
                JSONObject data=jsonObject.optJSONObject("data");
                // org.json optString returns "" for a missing key, so an absent count hides the
                // dot.
                String count=data.optString("isread_count");
                // Example: "0" or "" hides the dot, while "3", or any other non-empty text such as
                // "00", shows it.
                if (count == null || count.equals("") || count.equals("0")) {
                    homeMine.messageDot.setVisibility(View.INVISIBLE);
                } else {
                    homeMine.messageDot.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
    }
}
