/*
 * Handles the reply to a gender update for Mine_MyInfo, first closing the page's loading dialog.
 * On code 200 it stores the chosen gender's label in UserInfoStore and shows it in sexText. The
 * gender comes from the constructor, not from the reply.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoGenderCallback extends StringCallback {

    /**
     * 1 maps to 男, 2 to 女, and any other value, such as 3 from the picker's third item, to 保密.
     */
    private final int gender;
    final Mine_MyInfo info;

    MyInfoGenderCallback(Mine_MyInfo info, Context context, int gender) {
        super(context);
        this.info = info;
        this.gender = gender;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The dialog is closed before parsing, so it does not stay open after malformed JSON.
        if (info.loadingDialog != null) {
            if (info.loadingDialog.isShowing()) {
                info.loadingDialog.dismiss();
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 200) {
                if (gender == 1) {
                    UserInfoStore.getInstance().setSex("男");
                    info.sexText.setText("男");
                } else if (gender == 2) {
                    UserInfoStore.getInstance().setSex("女");
                    info.sexText.setText("女");
                } else {
                    UserInfoStore.getInstance().setSex("保密");
                    info.sexText.setText("保密");
                }
            } else {
                // A rejected update leaves both the store and sexText unchanged.
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        ToastUtils.showToast(errorMsg);
    }

}
