/*
 * Fetches tag text for PublishHabit while the uploading dialog is up. The dialog is prepared and
 * shown before the request and dismissed on both error and response. On code 200 the tag in data
 * is stored as remark and shown in tagText.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitTagCallback extends StringCallback {
    final PublishHabit activity;

    HabitTagCallback(PublishHabit activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.initUploadingDialog();
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.show();
        }
    }

    @Override
    public void onError(int code, String response) {
        super.onError(code, response);
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if (activity.uploadingDialog != null) {
            activity.uploadingDialog.dismiss();
        }
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code", -1) == 200) {
                // An empty or null tag sets tagText's visibility to 8 instead of showing a blank
                // label; any other tag becomes the label text.
                activity.remark = obj.optJSONObject("data").getString("tag");
                if (TextUtils.isEmpty(activity.remark)) {
                    activity.tagText.setVisibility(8);
                    return;
                } else {
                    activity.tagText.setText(activity.remark);
                    return;
                }
            }
            // A non-200 code only toasts the server message. A malformed body is ignored silently,
            // leaving remark and tagText unchanged.
            ToastUtils.showToast(obj.optString("message", ""));
        } catch (JSONException e) {
        }
    }
}
