/*
 * Handles the server reply to a baby face upload made for a BabyInfo. On code 200 it saves
 * info.pendingValue as the baby face in UserInfoStore, shows it in BabyInfo.iv_person_family_ic
 * and sets info.resultTag to 1. Any other code toasts the server message. info.isUploading is
 * cleared on every path: success, rejection, unparsable reply and network error.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

/**
 * 宝宝头像上传结果回调
 */
class BabyFaceUploadCallback extends StringCallback {
    final BabyInfo info;

    BabyFaceUploadCallback(BabyInfo babyInfo, Context context) {
        super(context);
        info = babyInfo;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        // The flag is cleared before parsing, so a reply that is not JSON still ends the upload
        // state.
        info.isUploading = false;
        try {
            JSONObject obj = new JSONObject(string);
            if (obj.optInt("code", -1) == 200) {
                UserInfoStore.getInstance().setBabyFace(info.pendingValue);
                ImageLoader.getInstance().displayImage(info.pendingValue, BabyInfo.iv_person_family_ic);

                // resultTag is set only after the store and the view are updated, so it keeps its
                // earlier value when the reply is rejected or unparsable.
                info.resultTag = 1;
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.isUploading = false;
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);

        ToastUtils.showToast(strMsg);
        info.isUploading = false;
    }
}
