/*
 * Handles the reply to the profile save that follows an avatar upload, the second step after
 * saveProfile. Non-200 codes only toast the server message, and network errors toast the error
 * text.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoAvatarSaveCallback extends StringCallback {

    final Mine_MyInfo info;

    MyInfoAvatarSaveCallback(Mine_MyInfo info, Context context) {
        super(context);
        this.info = info;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // uploading is cleared before parsing, so success, a non-200 code and malformed JSON all
        // end the upload state.
        info.uploading = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 200) {
                // On success homeTab becomes 1, and pendingNickname, set by MyInfoUploadCallback, is
                // stored as the avatar URL and shown.
                info.homeTab = 1;
                UserInfoStore.getInstance().setAvatarUrl(info.pendingNickname);
                ImageLoader.getInstance().displayImage(info.pendingNickname, info.headImageView);
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.uploading = false;
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        ToastUtils.showToast(errorMsg);
        info.uploading = false;
    }

}
