/*
 * Tracks the feedback submission for PersonAdvice. A loading dialog is shown when the request
 * starts and closed on response or error. A 200 code toasts a success message and finishes the
 * activity, while other codes toast the server message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AdviceSubmitCallback extends StringCallback {
    /**
     * Stays null until onPreExecute creates it, which is why each dismissal checks for null first.
     */
    Dialog progressDialog;
    final PersonAdvice activity;

    AdviceSubmitCallback(PersonAdvice activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = AndroidUtils.createLoadingDialog(this.activity);
        this.progressDialog.show();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The dialog is dismissed before parsing, so it closes whatever the reply contains.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        try {
            JSONObject jObject = new JSONObject(response);
            if (jObject.optInt("code", -1) == 200) {
                Toast.makeText(this.activity, "提交成功!", 1).show();
                // The activity finishes only on success, so after a failed submission the user
                // keeps the typed text and can retry.
                this.activity.finish();
            } else {
                ToastUtils.showToast(jObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int type, String message) {
        // On a transport error no toast is shown here beyond what the base class does; this step
        // only closes the dialog.
        super.onError(type, message);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
