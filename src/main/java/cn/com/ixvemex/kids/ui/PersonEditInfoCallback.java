/*
 * Syncs the user's and the current baby's details from the server into UserInfoStore while a
 * loading dialog covers the screen. onPreExecute creates the dialog on the PersonEdit activity and
 * keeps it in edit.loadingDialog, and every later path closes it. On code 200, nickname and face
 * come from data.my_info and the baby fields from data.baby_data. Other codes toast the server
 * message and store nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步个人和宝宝信息的回调
 */
class PersonEditInfoCallback extends StringCallback {
    final PersonEdit edit;

    PersonEditInfoCallback(PersonEdit personEdit, Context context) {
        super(context);
        this.edit = personEdit;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Replaces whatever edit.loadingDialog held before; the dismiss checks below act on this
        // new dialog.
        edit.loadingDialog = AndroidUtils.createLoadingDialog(edit);
        edit.loadingDialog.show();
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        try {
            JSONObject jsonObj = new JSONObject(s);
            if (jsonObj.optInt("code", -1) == 200) {
                // Dismissed before the store writes, so the dialog is already closed even if a
                // missing my_info or baby_data object stops the code below.
                if (edit.loadingDialog != null && edit
                        .loadingDialog.isShowing())
                    edit.loadingDialog.dismiss();
                JSONObject userJson = jsonObj.optJSONObject("data").optJSONObject("my_info");
                String nickname = userJson.optString("nickname");
                String face = userJson.optString("face");
                UserInfoStore.getInstance().setNickname(nickname);
                UserInfoStore.getInstance().setFace(face);
                //将孩子信息同步到本地
                JSONObject dataJson = jsonObj.optJSONObject("data").optJSONObject("baby_data");
                // optString gives "" for a missing key, so absent fields overwrite the stored
                // values with empty strings; no nullToEmpty is applied here, unlike in
                // BabyInfoResponseHandler.
                String baby_id = dataJson.optString("baby_id");
                String baby_name = dataJson.optString("baby_name");
                String sex = dataJson.optString("sex");
                String birthday = dataJson.optString("birthday");
                String uid = dataJson.optString("uid");
                String relation = dataJson.optString("relation");
                String code = dataJson.optString("code");
                // The baby's own face image, stored separately from the user's face saved above.
                String baby_face = dataJson.optString("face");
                UserInfoStore.getInstance().setBabyId(baby_id);
                UserInfoStore.getInstance().setBabyName(baby_name);
                UserInfoStore.getInstance().setBabySex(sex);
                UserInfoStore.getInstance().setBabyBirthday(birthday);
                UserInfoStore.getInstance().setBabyUid(uid);
                UserInfoStore.getInstance().setRelation(relation);
                UserInfoStore.getInstance().setBabyCode(code);
                UserInfoStore.getInstance().setBabyFace(baby_face);
            } else {
                if (edit.loadingDialog != null && edit
                        .loadingDialog.isShowing())
                    edit.loadingDialog.dismiss();
                ToastUtils.showToast(jsonObj.optString("message", ""));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws this, so bad JSON leaves the store untouched.
            e.printStackTrace();
            if (edit.loadingDialog != null && edit
                    .loadingDialog.isShowing())
                edit.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        if (edit.loadingDialog != null && edit
                .loadingDialog.isShowing())
            edit.loadingDialog.dismiss();
    }
}
