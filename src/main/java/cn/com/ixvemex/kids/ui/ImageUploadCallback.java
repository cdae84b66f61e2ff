/*
 * Drives the upload of a compressed photo for PublishActivity. The uploading dialog is set up and
 * shown before the request and dismissed on a reply or an error. A code 200 reply with a data
 * object passes its "img" URL to addActivityInfo. A missing data object, another code, a body that
 * is not JSON or a transport error shows the upload fail dialog; another code toasts the server
 * message first.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback extends StringCallback {
    final PublishActivity activity;

    ImageUploadCallback(PublishActivity activity, Context context)
    {
      super(context);
      this.activity=activity;
    }

    @Override
    public void onPreExecute() {
        // showUploadingDialog sets up uploadDialog, which is null-checked before use.
        this.activity.showUploadingDialog();
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int workDone, int max) {
        super.onProgressUpdate(workDone, max);
    }

    @Override
    public void onResponse(String response) {
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }

        try {
            JSONObject json = new JSONObject(response);
            int Code = json.optInt("code", -1);
            if (Code == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    this.activity.showUploadFailDialog();
                    return;
                }
                // A missing "img" key yields "", which is still passed on to addActivityInfo.
                String imgUrl = data.optString(
                        "img", "");
                activity.addActivityInfo(imgUrl, "");
            }
            // 请求失败的处理
            else {
                ToastUtils.showToast(json
                        .optString("message", ""));
                this.activity.showUploadFailDialog();
            }
        } catch (JSONException e) {
            // A malformed body is logged and the fail dialog is shown.
            e.printStackTrace();
            this.activity.showUploadFailDialog();
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }
        this.activity.showUploadFailDialog();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
