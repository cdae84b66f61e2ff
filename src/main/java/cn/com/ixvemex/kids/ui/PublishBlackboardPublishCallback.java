/*
 * Handles the final blackboard publish request. initWaitingDialog prepares the waiting dialog
 * before it is shown, and each outcome dismisses it. On code 200 a success toast appears, an empty
 * Intent is set as the result with code -1, and the activity finishes. A non-200 code toasts the
 * server message and then, like a request error or an unparseable body, opens the upload-failed
 * dialog so the user stays on the screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishBlackboardPublishCallback extends StringCallback {
    final PublishBlackboard activity;

    PublishBlackboardPublishCallback(PublishBlackboard activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.initWaitingDialog();
        if (activity.waitingDialog != null) {
            activity.waitingDialog.show();
        }
    }

    @Override
    public void onError(int code, String response) {
        super.onError(code, response);
        if (activity.waitingDialog != null) {
            activity.waitingDialog.dismiss();
        }
        activity.showUploadFailedDialog();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code", -1) == 200) {
                // The returned id is read but not used
                obj.optJSONObject("data").optString("id", "");
                // The dialog is dismissed before finish so it does not outlive the closing
                // activity.
                if (activity.waitingDialog != null) {
                    activity.waitingDialog.dismiss();
                }
                ToastUtils.showToast("发布成功");
                activity.setResult(-1, new Intent());
                activity.finish();
                return;
            }
            // The failure path also dismisses the waiting dialog before the failure dialog opens,
            // so the two are never shown together.
            ToastUtils.showToast(obj.optString("message", ""));
            if (activity.waitingDialog != null) {
                activity.waitingDialog.dismiss();
            }
            activity.showUploadFailedDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            if (activity.waitingDialog != null) {
                activity.waitingDialog.dismiss();
            }
            activity.showUploadFailedDialog();
        }
    }
}
