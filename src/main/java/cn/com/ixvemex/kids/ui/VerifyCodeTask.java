/*
 * Handles the server reply to a captcha request from Register. On code 200 it stores the returned
 * session in UserInfoStore and starts the resend countdown. On any failure it sets
 * canRequestCaptcha back to true so the user can ask again.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeTask extends StringCallback {

    final Register register;

    VerifyCodeTask(Register register, Context context) {
        super(context);
        this.register = register;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("code", -1);
            if (status == 200) {
                String session = jsonObject.optJSONObject("data").optString("session", "");
                // The code the server returns is read but used only for the debug prefill below.
                final String captchaCode = jsonObject.optJSONObject("data").optString("code", "");
                // When LogUtils.isDebug is set, the returned code is filled into the captcha field
                // so it need not be typed.
                if (LogUtils.isDebug) {
                    register.captchaEdit.setText(captchaCode);
                }
                UserInfoStore.getInstance().setSession(session);
                // Only the failure paths reset canRequestCaptcha here. On success,
                // CaptchaCountDownTimer's onFinish sets it to true.
                register.startCountdown();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
                register.canRequestCaptcha = true;
            }
        } catch (JSONException e) {
            register.canRequestCaptcha = true;
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int e, String msg) {
        super.onError(e, msg);
        register.canRequestCaptcha = true;
    }

}
