/*
 * Finishes a mother avatar change: on code 200 it stores motherAvatarUrl as the user's face and
 * shows it in the mother image, and any other code shows the server message. The upload flag is
 * cleared on every reply and on an HTTP error.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FaceUpdateCallback extends StringCallback {
    private final HomePersonal personal;

    FaceUpdateCallback(HomePersonal personal, Context context) {
        super(context);
        this.personal = personal;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        // Cleared before parsing, so bad JSON or a non-200 code also ends the upload state.
        personal.isUploading = false;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                // motherAvatarUrl holds what was last written to it, such as the url plus img
                // built by AvatarUploadCallback.
                UserInfoStore.getInstance().setFace(personal.motherAvatarUrl);
                ImageLoader.getInstance().displayImage(personal.motherAvatarUrl, personal.motherImage);
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            personal.isUploading = false;
        }
    }

    @Override
    public void onError(int httpCode, String errorMessage) {
        super.onError(httpCode, errorMessage);
        ToastUtils.showToast(errorMessage);
        personal.isUploading = false;
    }
}
