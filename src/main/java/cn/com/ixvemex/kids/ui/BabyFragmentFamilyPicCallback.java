/*
 * Finishes saving the baby's avatar. On code 200 it records fragment.relationName as the baby face
 * in UserInfoStore and loads that image into the fragment's family icon; otherwise it toasts the
 * server message. Every outcome clears fragment.uploading, the flag that
 * BabyFragmentPhotoUrlCallback and BabyFragmentUploadCallback raise when their requests start.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存宝宝头像的回调
 */
class BabyFragmentFamilyPicCallback extends StringCallback {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentFamilyPicCallback(PersonEdit.BabyFragment babyFragment, Context context) {
        super(context);
        this.fragment = babyFragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        // Cleared before parsing, so a success, a server error and bad JSON all end the upload
        // state.
        fragment.uploading = false;
        try {
            JSONObject jsonObj = new JSONObject(s);
            if (jsonObj.optInt("code", -1) == 200) {
                // relationName is the url+img address that BabyFragmentUploadCallback stores just
                // before it calls seveAvator.
                UserInfoStore.getInstance().setBabyFace(fragment.relationName);
                ImageLoader.getInstance().displayImage(fragment.relationName, PersonEdit.BabyFragment.iv_person_family_ic);
            } else {
                ToastUtils.showToast(jsonObj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.uploading = false;
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        fragment.uploading = false;
    }
}
