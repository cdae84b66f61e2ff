/*
 * Handles the reply to updating the baby's birth date. onPreExecute creates a loading dialog on
 * the fragment's activity and shows it. Every path of onResponse and onError dismisses it if it is
 * showing. On code 200 the birthTime given to the constructor is stored in UserInfoStore; other
 * codes toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.PersonEdit.BabyFragment;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 生日
class BabyBirthUpdateCallback extends StringCallback {


    /**
     * Null until onPreExecute runs, so each dismiss checks it first.
     */
    Dialog progressDialog = null;
    final BabyFragment fragment;
    final String birthTime;

    BabyBirthUpdateCallback(BabyFragment fragment, Context context, String birthTime) {
        super(context);
        this.fragment = fragment;
        this.birthTime = birthTime;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = AndroidUtils.createLoadingDialog(fragment.getActivity());
        progressDialog.show();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);
            if (resultObject.optInt("code", -1) == 200) {
                // The dialog is closed before the store is updated.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserInfoStore.getInstance().setBirthDate(birthTime);
                // birthTime must be a decimal number for Long.parseLong, such as the seconds
                // string BabyBirthDateListener builds.
                DisplayUtils.convertTimestamp( Long.parseLong(birthTime));
            } else {
                ToastUtils.showToast(resultObject.optString("message", ""));
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON only prints the trace and closes the dialog.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
