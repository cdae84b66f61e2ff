/*
 * Handles the image upload request for PublishHabit and chains the next step. The uploading dialog
 * is prepared and shown before the request and dismissed when it ends. A code-200 reply passes
 * data.img to submitHabit with an empty second argument, so the habit is submitted only after the
 * image URL is known. A non-200 code, an unparseable body or a request error shows the
 * upload-failed dialog instead.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitUploadCallback extends StringCallback {
    final PublishHabit activity;

    HabitUploadCallback(PublishHabit activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // No call to super here, so the base pre-execute step is skipped and only this dialog
        // marks the request as running.
        activity.initUploadingDialog();
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.show();
        }
    }

    @Override
    public void onResponse(String response) {
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.dismiss();
        }
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code", -1) == 200) {
                // A missing img field yields an empty URL, which is still passed on to
                // submitHabit.
                String imgUrl = obj.optJSONObject("data").optString("img", "");
                activity.submitHabit(imgUrl, "");
                return;
            }
            ToastUtils.showToast(obj.optString("message", ""));
            activity.showUploadFailedDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showUploadFailedDialog();
        }
    }

    @Override
    public void onProgressUpdate(int total, int current) {
        super.onProgressUpdate(total, current);
    }

    @Override
    public void onError(int code, String response) {
        super.onError(code, response);
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.dismiss();
        }
        activity.showUploadFailedDialog();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
