/*
 * Handles the upload-token reply for PublishHabit by parsing the body as JSON. On code 200 the
 * data string becomes the activity's uploadToken; otherwise the server's message is toasted. A
 * body that is not JSON produces the callback's invalid-response toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitDataCallback extends StringCallback {
    final PublishHabit activity;

    HabitDataCallback(PublishHabit activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    /**
     * Empty override without a call to super, so the base pre-execute step does not run for this
     * request.
     */
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A missing or non-numeric code reads as -1 and falls through to the message toast; a
            // missing data field stores an empty token.
            if (obj.optInt("code", -1) == 200) {
                LogUtils.log("------" + response);
                PublishHabit publishHabit = activity;

                publishHabit.uploadToken = obj.optString("data", "");
                return;
            }
            ToastUtils.showToast(obj.optString("message", ""));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(MSG_INVALID_RESPONSE);
        }
    }

    @Override
    public void onError(int code, String response) {
        super.onError(code, response);
    }
}
