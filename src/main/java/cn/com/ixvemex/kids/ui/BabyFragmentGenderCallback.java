/*
 * Sends a change to the baby's gender and shows the result. onPreExecute opens a loading dialog,
 * and every later path closes it. On code 200 the new gender is saved to UserInfoStore and written
 * into the fragment's label as girl or boy.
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
 * 修改性别返回
 */
class BabyFragmentGenderCallback extends StringCallback {
    final PersonEdit.BabyFragment fragment;
    final String gender;
    /**
     * Created in onPreExecute; the null checks cover a response or error that arrives without it.
     */
    Dialog loadingDialog = null;

    BabyFragmentGenderCallback(PersonEdit.BabyFragment babyFragment, Context context, String gender) {
        super(context);
        this.fragment = babyFragment;
        this.gender = gender;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Built from the fragment's activity, so the fragment must still be attached when the
        // request starts.
        loadingDialog = AndroidUtils.createLoadingDialog(fragment.getActivity());
        loadingDialog.show();
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        try {
            JSONObject jsonObj = new JSONObject(s);
            if (jsonObj.optInt("code", -1) == 200) {
                if (loadingDialog != null && loadingDialog
                        .isShowing())
                    loadingDialog.dismiss();
                UserInfoStore.getInstance().setBabySex(gender);
                // "0" shows 女生 (girl); any other value shows 男生 (boy).
                if (gender.equals("0")) {
                    PersonEdit.BabyFragment.tv_person_edit_relation_name.setText(
                            "女生");
                } else {
                    PersonEdit.BabyFragment.tv_person_edit_relation_name.setText("" +
                            "男生");
                }
            } else {
                if (loadingDialog != null && loadingDialog
                        .isShowing())
                    loadingDialog.dismiss();
                ToastUtils.showToast(jsonObj.optString("message", ""));
            }
        } catch (JSONException e) {
            // With bad JSON the store and label stay unchanged, and only the dialog is closed.
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog
                    .isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        if (loadingDialog != null && loadingDialog
                .isShowing())
            loadingDialog.dismiss();
    }
}
