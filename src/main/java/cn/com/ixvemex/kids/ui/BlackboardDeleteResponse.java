/*
 * Handles the reply to deleting a blackboard item. On code 200 it finishes BlackboardDetails with
 * RESULT_OK and an intent carrying blackboardDetailsType 1 and the item's art_id, so the screen
 * that opened it learns which item went. Any other code toasts the server message and leaves the
 * screen open.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardDeleteResponse extends StringCallback {
    final BlackboardDetails details;

    BlackboardDeleteResponse(BlackboardDetails details, Context context) {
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
            JSONObject jsonObject = new JSONObject(string);
            byte b = -1;
            if (jsonObject.optInt("code", b) == 200) {
                Intent intent = new Intent();
                intent.putExtra("blackboardDetailsType", 1);
                intent.putExtra("art_id", details.artId);
                // setResult has to run before finish for the result to reach the calling activity.
                details.setResult(Activity.RESULT_OK, intent);
                details.finish();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int msg, String string) {
        super.onError(msg, string);
    }
}
