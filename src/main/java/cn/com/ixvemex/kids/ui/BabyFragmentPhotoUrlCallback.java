/*
 * Handles the reply to an avatar photo request, raising the upload flag when the request starts.
 * On code 200, while allowAvatarChange is false, it keeps the full image address in pendingNote
 * and passes the bare img name to seveAvator. Server errors, bad JSON and request errors lower the
 * flag.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片url缓存
 */
class BabyFragmentPhotoUrlCallback extends StringCallback {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentPhotoUrlCallback(PersonEdit.BabyFragment babyFragment, Context context) {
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
                // When allowAvatarChange is true, a success does nothing here and uploading stays
                // true.
                if (!fragment.allowAvatarChange) {
                    // url and img are joined directly, e.g. url "a/" and img "b.jpg" give
                    // "a/b.jpg".
                    fragment.pendingNote = jsonObj.optJSONObject("data").optString("url") +
                            jsonObj.optJSONObject("data").optString("img");
                    fragment.seveAvator(jsonObj.optJSONObject("data").optString("img"));
                }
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
