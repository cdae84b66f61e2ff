/*
 * Handles the reply to the avatar upload. On code 200 it stores the full image address (url + img)
 * in relationName, hands the img name to seveAvator and toasts that the upload is done. Server
 * errors, bad JSON and request errors clear fragment.uploading; on success the flag is left set.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传宝宝头像的回调
 */
class BabyFragmentUploadCallback extends StringCallback {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentUploadCallback(PersonEdit.BabyFragment babyFragment, Context context) {
        super(context);
        this.fragment = babyFragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.uploading = true;
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        try {
            JSONObject jsonObj = new JSONObject(s);
            if (jsonObj.optInt("code", -1) == 200) {
                // Set before seveAvator because BabyFragmentFamilyPicCallback later reads
                // relationName as the face to store and display.
                fragment.relationName = jsonObj.optJSONObject("data").optString("url") +
                        jsonObj.optJSONObject("data").optString("img");
                fragment.seveAvator(jsonObj.optJSONObject("data").optString("img"));
                ToastUtils.showToast("上传已完成！");
            } else {
                ToastUtils.showToast(jsonObj.optString("message", ""));
                fragment.uploading = false;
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
