/*
 * Handles the reply to uploading a picked image as the avatar. onPreExecute sets the fragment's
 * uploading flag. On code 200 the full address goes into avatarUrl, which AvatarSaveCallback reads
 * on its own success; data.img is sent on through saveAvatar, and a completion toast appears.
 * Error codes toast the server's message, and they, parse failures and request errors all clear
 * the flag.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 上传头像
class AvatarUploadImageCallback extends StringCallback {

    AvatarUploadImageCallback(MyFragment fragment, Context context) {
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
                // The full image address is data.url followed by data.img, kept in avatarUrl; only
                // the img part goes to saveAvatar. A missing "data" object gives null here.
                fragment.avatarUrl = resultObject.optJSONObject("data").optString("url") + resultObject.optJSONObject("data").optString("img");
                fragment.saveAvatar(resultObject.optJSONObject("data").optString("img"));
                ToastUtils.showToast("上传已完成！");
            } else {
                ToastUtils.showToast(resultObject.optString("message", ""));
                // On success the flag stays set; AvatarSaveCallback clears it in each of its
                // outcomes.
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
