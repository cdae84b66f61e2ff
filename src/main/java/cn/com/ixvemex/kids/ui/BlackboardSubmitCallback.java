/*
 * Handles the reply to a blackboard post submission from TimeAxisDetails. On code 200 it returns
 * RESULT_OK with blackboardDetailsType 1 and the post's art_id, posts message 25 to the linked
 * TimeAxis handler if there is one, and closes the screen. Otherwise it toasts the server message,
 * or a fixed failure text when the reply is not JSON.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardSubmitCallback extends StringCallback {
    final TimeAxisDetails details;

    BlackboardSubmitCallback(TimeAxisDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        try {
            JSONObject obj = new JSONObject(string);
            if (obj.optInt("code", -1) == 200) {
                Intent intent = new Intent();
                intent.putExtra("blackboardDetailsType", 1);
                intent.putExtra("art_id", details.artId);
                // setResult must come before finish for the extras to reach the activity that
                // started this screen.
                details.setResult(Activity.RESULT_OK, intent);
                if (null != details.timeAxis) {
                    // timeAxis can be null, so the message is sent only when the details screen
                    // has a linked TimeAxis.
                    details.timeAxis.handler.sendEmptyMessage(25);
                }
                details.finish();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("删除失败");
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
    }
}
