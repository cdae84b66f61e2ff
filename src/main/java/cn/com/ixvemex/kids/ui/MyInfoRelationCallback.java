/*
 * Saves a chosen relation name for Mine_MyInfo. It opens its own loading dialog before the request
 * and closes it on every reply or error. On code 200 the name given at construction, not one from
 * the reply, becomes the stored and displayed value; other codes toast the server message.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal data page set the user relationship, save to the remote server
 */

class MyInfoRelationCallback extends StringCallback {

    /**
     * Belongs to this callback rather than to the page and is created in onPreExecute, so each
     * request instance has its own dialog.
     */
    private Dialog loadingDialog;

    final Mine_MyInfo info;
    /**
     * The value applied on success; the reply's data object is never read.
     */
    final String relationName;

    MyInfoRelationCallback(Mine_MyInfo info, Context context, String relationName) {
        super(context);
        this.info = info;
        this.relationName = relationName;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // info serves as the context, so the dialog is attached to the Mine_MyInfo activity.
        loadingDialog = AndroidUtils.createLoadingDialog(info);
        loadingDialog.show();
    }


    @Override
    public void onResponse(String response) {
        super.onResponse(response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // On success the relation is stored in UserInfoStore and written straight into
            // Mine_MyInfo's relation text view.
            if (jsonObject.optInt("code", -1) == 200) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UserInfoStore.getInstance().setRelationName(relationName);
                // Null once Mine_MyInfo is destroyed; the store above still gets the new value.
                if (Mine_MyInfo.tv_person_edit_relation_name != null) {
                    Mine_MyInfo.tv_person_edit_relation_name.setText(relationName);
                }

            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // Malformed JSON also closes the dialog, but shows no toast.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        ToastUtils.showToast(errorMsg);
        // A network error leaves the stored relation and the text view unchanged.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
