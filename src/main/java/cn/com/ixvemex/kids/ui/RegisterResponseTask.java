/*
 * Handles the server reply to a registration request from Register. On code 200 it reads uid,
 * access_key and hx_id from the data object and saves them with login state 0 in UserInfoStore. It
 * then posts message 1 to Register's handler, which opens AddBaby. Any other code shows the
 * server's message, and an unparseable reply shows the exception text.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseTask extends StringCallback {

    final Register register;

    RegisterResponseTask(Register register, Context context) {
        super(context);
        this.register = register;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code reads as -1 and goes to the message branch.
            int status = jsonObject.optInt("code", -1);
            if (status == 200) {
                // Each field defaults to an empty string when absent, so a missing value is saved
                // as empty instead of stopping the flow.
                String uid = jsonObject.optJSONObject("data").optString("uid", "");
                String accessKey = jsonObject.optJSONObject("data").optString("access_key", "");
                String hxId = jsonObject.optJSONObject("data").optString("hx_id", "");
                UserInfoStore.getInstance().setUid(uid);
                UserInfoStore.getInstance().setAccessKey(accessKey);
                UserInfoStore.getInstance().setHxId(hxId);
                // Credentials and login state 0 are stored before message 1 is sent, so AddBaby
                // opens with them in place.
                UserInfoStore.getInstance().setLoginState(0);
                register.handler.sendEmptyMessage(1);
            } else {
                // Register stays open here, so the user can correct the input and submit again.
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse error's own message becomes the toast, so the user sees some feedback even
            // without a server message.
            ToastUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(int e, String msg) {
        super.onError(e, msg);
    }
}
