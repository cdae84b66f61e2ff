/*
 * Sends a baby gender change and reacts to the result. A loading dialog is shown in onPreExecute
 * and dismissed on every outcome. A 200 code stores gender in UserInfoStore and relabels the
 * static relation text view; other codes and network errors toast the message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import cn.com.ixvemex.kids.common.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

class GenderUpdateCallback extends StringCallback {
    Dialog dialog;
    final String gender;
    final BabyInfo info;

    GenderUpdateCallback(BabyInfo babyinfo, Context context, String s) {
        super(context);
        // dialog stays null until onPreExecute runs, which is why each dismissal checks for null
        // first.
        dialog = null;
        info = babyinfo;
        gender = s;
    }

    public void onPreExecute() {
        super.onPreExecute();
        dialog = AndroidUtils.createLoadingDialog(info);
        dialog.show();
    }

    public void onResponse(String s) {
        super.onResponse(s);

        try
        {
            JSONObject jobject = new JSONObject(s);
            if (jobject.optInt("code", -1) != 200)
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                ToastUtils.showToast(jobject.optString("message", ""));
            } else
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                UserInfoStore.getInstance().setBabySex(gender);
                // Only the string 0 maps to the girl label; any other value, including 1 or an
                // empty string, shows the boy label. gender must be non-null, or equals throws.
                if (gender.equals("0"))
                    BabyInfo.tv_person_edit_relation_name.setText("女生");
                else
                    BabyInfo.tv_person_edit_relation_name.setText("男生");

            }
        }
        catch (JSONException jsonexception)
        {
            // A body that is not JSON still closes the dialog but shows no toast.
            jsonexception.printStackTrace();
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    public void onError(int i, String s) {
        super.onError(i, s);
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        ToastUtils.showToast(s);
    }
}
