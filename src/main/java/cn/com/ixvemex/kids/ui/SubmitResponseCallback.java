/*
 * Handles the reply to submitting a post from PublishActivity. The uploading dialog is shown
 * before the request and dismissed after it. Code 200 opens Main with isRefreshHomePage set to
 * true, then finishes this screen. An error, another code or a body that is not JSON sets
 * publishStatus to 2 and shows the upload fail dialog; another code also toasts the server
 * message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseCallback extends StringCallback {
    final PublishActivity activity;

    SubmitResponseCallback(PublishActivity activity, Context context)
    {
      super(context);
      this.activity=activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.showUploadingDialog();
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.show();
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }
        // Every failure path sets publishStatus to 2 before showing the fail dialog.
        this.activity.publishStatus = 2;
        this.activity.showUploadFailDialog();
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(response);
            int Code = json.optInt("code", -1);
            if (Code == 200) {
                Intent intent = new Intent(this.activity, Main.class);
                intent.putExtra("isRefreshHomePage", true);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing Main in the task,
                // so Main comes back on top rather than stacking over this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                ToastUtils.showToast(json.optString("message", ""));
                this.activity.publishStatus = 2;
                this.activity.showUploadFailDialog();
            }
        } catch (JSONException e) {
            this.activity.publishStatus = 2;
            this.activity.showUploadFailDialog();
        }
    }
}
