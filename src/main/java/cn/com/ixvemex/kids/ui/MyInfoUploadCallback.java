/*
 * Handles an image upload reply for Mine_MyInfo, setting uploading before the request and clearing
 * it on failure. On code 200 it fills pendingNickname, calls saveProfile and shows a completion
 * toast, with uploading still set while the save runs. Unlike MyInfoAvatarCallback, it saves on
 * success whatever editable holds.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoUploadCallback extends StringCallback {

    final Mine_MyInfo info;

    MyInfoUploadCallback(Mine_MyInfo info, Context context) {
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
                // pendingNickname is url followed by img, e.g. "base/" and "a.jpg" give "base/a.jpg";
                // saveProfile receives img alone.
                info.pendingNickname = jsonObject.optJSONObject("data").optString(
                        "url")
                        + jsonObject.optJSONObject("data").optString("img");
                // 上传完成
                info.saveProfile(jsonObject.optJSONObject("data").optString(
                        "img"));
                ToastUtils.showToast("上传已完成！");
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
                // Only the failure paths clear uploading here; on success it is cleared by the
                // save reply.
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
