/*
 * Handles an avatar upload reply for Mine_MyInfo, setting uploading before the request and
 * clearing it on each failure path. On code 200, when the page is not editable, it records url
 * plus img in pendingNickname and passes img to saveProfile. uploading then stays set for that
 * follow-up request.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoAvatarCallback extends StringCallback {

    final Mine_MyInfo info;

    MyInfoAvatarCallback(Mine_MyInfo info, Context context) {
        super(context);
        this.info = info;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        info.uploading = true;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 200) {
                // When editable is true, a successful reply does nothing more and uploading stays
                // true.
                if (!info.editable) {
                    //save profile
                    info.pendingNickname = jsonObject.optJSONObject("data")
                            .optString("url")
                            + jsonObject.optJSONObject("data").optString(
                            "img");
                    // saveProfile gets only the img part; the combined URL is kept for
                    // MyInfoAvatarSaveCallback to display.
                    info.saveProfile(jsonObject.optJSONObject("data")
                            .optString("img"));
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
                info.uploading = false;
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
