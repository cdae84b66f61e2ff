/*
 * Handles the server reply to a phone and password change from Register. On code 200 it saves the
 * two values given at construction into UserInfoStore, shows a success toast and closes the
 * screen. Any other code shows the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyInfoTask extends StringCallback {

    final Register register;

    /**
     * Phone number saved when the server accepts the change.
     */
    final String firstValue;

    /**
     * Password saved when the server accepts the change.
     */
    final String secondValue;

    ModifyInfoTask(Register register, Context context, String firstValue, String secondValue) {
        super(context);
        this.register = register;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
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
            int status = jsonObject.optInt("code", -1);
            if (status == 200) {
                // Local storage changes only after the server confirms, so a rejected change
                // leaves the saved phone and password as they were.
                UserInfoStore.getInstance().setPhone(firstValue);
                UserInfoStore.getInstance().setPassword(secondValue);
                ToastUtils.showToast("修改成功");
                register.finish();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            // A reply that is not JSON is only logged: no toast appears and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int e, String msg) {
        super.onError(e, msg);
    }
}
