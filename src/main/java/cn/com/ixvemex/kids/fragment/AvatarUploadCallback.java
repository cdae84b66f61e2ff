/*
 * Handles the avatar upload reply for the personal screen: it marks an upload as running, and on
 * code 200 builds the full image address and passes the img part on, either to save the baby
 * avatar or to update the mother avatar, depending on which avatar was selected. On success
 * isUploading is left true here; it is reset only on a non-200 code, bad JSON or an HTTP error.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends StringCallback {
    private final HomePersonal personal;

    AvatarUploadCallback(HomePersonal personal, Context context) {
        super(context);
        this.personal = personal;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Set before the request runs, so the failure paths below are what clear it.
        personal.isUploading = true;
    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                if (personal.isChildAvatarSelected) {
                    // The full address is the data object's url followed by its img, e.g. url
                    // "base/" and img "a.jpg" give "base/a.jpg"; only img is sent onward.
                    personal.babyAvatarUrl = obj.optJSONObject("data").optString("url")
                            + obj.optJSONObject("data").optString("img");
                    personal.saveBabyAvatarUrl(obj.optJSONObject("data").optString("img"));
                } else {
                    personal.motherAvatarUrl = obj.optJSONObject("data").optString("url")
                            + obj.optJSONObject("data").optString("img");
                    personal.updateMotherAvatar(obj.optJSONObject("data").optString("img"));
                }

            } else {
                ToastUtils.showToast(obj.optString("message", ""));
                personal.isUploading = false;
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
