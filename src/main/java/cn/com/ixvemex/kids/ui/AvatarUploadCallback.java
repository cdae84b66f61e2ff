/*
 * Handles the reply to an avatar upload. onPreExecute sets the fragment's uploading flag. On code
 * 200, when allowAvatarChange is false, it records the full image address in pendingNote and
 * passes data.img to saveAvatar. Error codes, unparsable replies and request errors clear the
 * flag, and error codes also toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 上传头像
class AvatarUploadCallback extends StringCallback {

    AvatarUploadCallback(MyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    final MyFragment fragment;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.uploading = true;
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);
            if (resultObject.optInt("code", -1) == 200) {
                if (!fragment.allowAvatarChange) {
                    // pendingNote is data.url followed by data.img: url "u/" and img "a.jpg" give
                    // "u/a.jpg". Only img is sent on.
                    fragment.pendingNote = resultObject.optJSONObject("data").optString("url") + resultObject.optJSONObject("data").optString("img");
                    fragment.saveAvatar(resultObject.optJSONObject("data").optString("img"));
                }
            } else {
                ToastUtils.showToast(resultObject.optString("message", ""));
                // On code 200 the flag is left set here.
                fragment.uploading = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.uploading = false;
        }

    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        fragment.uploading = false;
    }
}
