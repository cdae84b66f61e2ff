/*
 * Drives the UI around the final habit-publish request. Before it runs, an uploading dialog is
 * prepared and shown; on error or response the dialog is dismissed and a remind dialog is shown
 * over photoScrollView. The outcome is stored in remindType, which the close, submit and exit
 * listeners read to decide what their buttons do: 1 for success, 3 for success whose data status
 * is "2", and 2 for any failure.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitPublishCallback extends StringCallback {
    final PublishHabit activity;

    HabitPublishCallback(PublishHabit activity, Context mContext) {
        super(mContext);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // initUploadingDialog runs before the null check so that the show call acts on the dialog
        // it prepares.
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
        // A request error shows the activity's own failureMessage, since no server text is
        // available.
        activity.remindType = 2;
        activity.showRemindDialog(activity.photoScrollView, activity.failureMessage);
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
                activity.remindType = 1;
                if ("2".equals(obj.optJSONObject("data").getString("status"))) {
                    activity.remindType = 3;
                }
                // Success shows the message supplied in data rather than fixed text.
                activity.showRemindDialog(activity.photoScrollView, obj.optJSONObject("data").getString("message"));
                return;
            }
            ToastUtils.showToast(obj.optString("message", ""));
            // A non-200 code both toasts the server message and opens the failure remind dialog.
            activity.remindType = 2;
            activity.showRemindDialog(activity.photoScrollView, activity.failureMessage);
        } catch (JSONException e) {
            activity.remindType = 2;
            activity.showRemindDialog(activity.photoScrollView, activity.failureMessage);
        }
    }
}
