/*
 * Handles the reply to saving a nickname on PersonNickname. A loading dialog, kept in the
 * activity's dialog field, is shown before the request and closed on reply or error. On code 200
 * the nickname goes to UserInfoStore and is returned as extra personNickName with RESULT_OK, then
 * the activity finishes. Other codes toast the server's message and keep the activity open. A
 * request error finishes it without setting a result.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 昵称
class NicknameSaveCallback extends StringCallback {

    NicknameSaveCallback(PersonNickname nickname, Context context, String nicknameValue) {
        super(context);
        this.nickname = nickname;
        this.nicknameValue = nicknameValue;
    }

    final PersonNickname nickname;
    final String nicknameValue;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        nickname.dialog = AndroidUtils.createLoadingDialog(nickname);
        nickname.dialog.show();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        if (nickname.dialog != null && nickname.dialog.isShowing()) {
            nickname.dialog.dismiss();
        }
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);
            if (resultObject.optInt("code", -1) == 200) {
                UserInfoStore.getInstance().setNickname(nicknameValue);
                Intent intent = new Intent();
                intent.putExtra("personNickName", nicknameValue);
                // setResult must come before finish for the caller's onActivityResult to get the
                // nickname.
                nickname.setResult(Activity.RESULT_OK, intent);
                nickname.finish();
            } else {
                ToastUtils.showToast(resultObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The dialog was already closed above, so this check normally finds it gone.
            if (nickname.dialog != null && nickname.dialog.isShowing()) {
                nickname.dialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        if (nickname.dialog != null && nickname.dialog.isShowing()) {
            nickname.dialog.dismiss();
        }
        nickname.finish();
    }
}
