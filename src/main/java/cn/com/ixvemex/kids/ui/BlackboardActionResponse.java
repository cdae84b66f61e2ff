/*
 * Handles the reply to a request made from BlackboardDetails. On code 200 it calls loadDetails so
 * the screen fetches the record again and reflects the change. On any other code it shows the
 * server's message. The pre-execute and error hooks only defer to StringCallback.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardActionResponse extends StringCallback {
    final BlackboardDetails details;

    BlackboardActionResponse(BlackboardDetails details, Context context) {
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
            // A reply without a code field gives -1 and is treated as a failure.
            if (jsonObject.optInt("code", b) == 200) {
                details.loadDetails();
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
