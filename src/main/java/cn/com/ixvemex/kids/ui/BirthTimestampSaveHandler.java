/*
 * HTTP string callback that saves BabyInfo's birthday. onPreExecute shows a loading dialog held by
 * this handler, and onResponse or onError dismisses it. A response whose JSON code is 200 stores
 * the timestamp string in UserInfoStore and applies it through DisplayUtils. Any other code shows
 * the server's message, and unparseable JSON shows a save-failure toast.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.ToastUtils;

class BirthTimestampSaveHandler extends StringCallback {
    final BabyInfo owner;
    /**
     * Stays null until onPreExecute creates it, so each dismissal first checks for null.
     */
    Dialog loadingDialog = null;
    /**
     * Seconds timestamp as a decimal string; on success it is parsed with Long.parseLong, so it
     * has to be numeric.
     */
    final String birthTimestamp;

    BirthTimestampSaveHandler(BabyInfo babyinfo, Context context, String s)
    {
        super(context);
        owner = babyinfo;
        birthTimestamp = s;
    }

    @Override
    public void onError(int i, String s)
    {
        // Request errors only close the dialog and show the error text; nothing is stored.
        super.onError(i, s);
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        ToastUtils.showToast(s);
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        loadingDialog = AndroidUtils.createLoadingDialog(owner);
        loadingDialog.show();
    }

    @Override
    public void onResponse(String s)
    {
        super.onResponse(s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            // A response without a code field reads as -1, so it takes the failure path.
            if(jsonobject.optInt("code", -1) == 200) {
                if(loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                UserInfoStore.getInstance().setBabyBirthday(birthTimestamp);
                // The store is updated first, then the parsed long is applied through
                // DisplayUtils.
                DisplayUtils.applyBirthTimestamp(Long.parseLong(birthTimestamp));
                return;
            }
            ToastUtils.showToast(jsonobject.optString("message", ""));
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return;
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
            ToastUtils.showToast("保存失败");
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            return;
        }
    }
}
