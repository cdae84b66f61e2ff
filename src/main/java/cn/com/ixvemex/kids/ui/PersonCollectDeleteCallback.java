/*
 * Handles the reply to deleting collected articles. On code 200 it resets the edit button, empties
 * dataList and reloads the collection through loadCollections. A server error toasts the message
 * and closes the progress dialog, and bad JSON and request errors also close it. onPreExecute and
 * onResponse here skip the StringCallback super calls.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除收藏的回调
 */
class PersonCollectDeleteCallback extends StringCallback {
    final PersonCollect collect;

    PersonCollectDeleteCallback(PersonCollect personCollect, Context context) {
        super(context);
        this.collect = personCollect;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            LogUtils.debugFormat("******  " + jsonObj.toString());
            if (jsonObj.optInt("code", -1) == 200) {
                collect.editButton.setBackgroundDrawable(null);
                collect.editButton.setText("编辑");
                // Emptied before loadCollections refills it, so the deleted rows vanish even
                // before the reload answers.
                collect.dataList.clear();
                collect.adapter.notifyDataSetChanged();
                // No dialog is closed on this path; PersonCollectListCallback dismisses
                // progressDialog when a list reply arrives.
                collect.loadCollections();
            } else {
                ToastUtils.showToast(jsonObj.optString("message", ""));
                if (collect.progressDialog != null) {
                    if (collect.progressDialog.isShowing()) {
                    }
                }
                collect.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (collect.progressDialog != null) {
                if (collect.progressDialog.isShowing()) {
                }
            }
            collect.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        if (collect.progressDialog != null && collect.progressDialog.isShowing()) {
            collect.progressDialog.dismiss();
        }
    }
}
