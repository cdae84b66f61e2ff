/*
 * Handles the reply to an action on a blackboard post shown in TimeAxisDetails. On code 200 it
 * calls loadDetails to fetch the post again, so the screen shows the result; otherwise it toasts
 * the server message. A reply that is not JSON is only logged, and errors go to the base
 * StringCallback unchanged.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardActionCallback extends StringCallback {
    final TimeAxisDetails details;

    BlackboardActionCallback(TimeAxisDetails details, Context context) {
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

                details.loadDetails();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
    }
}
