/*
 * Handles the upload answer for a new avatar. On code 200 it builds the full image URL and asks
 * MyAccount to save it; otherwise it shows the server's message as a toast.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像上传完成后保存到我的资料
 */
class AccountAvatarUploadCallback extends StringCallback {
    private final MyAccount account;

    AccountAvatarUploadCallback(MyAccount account, Context context) {
        super(context);
        this.account = account;
    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code", -1) == 200) {
                // The file name is kept apart because saveAvatar receives both the full URL and
                // the bare name.
                String img = obj.optJSONObject("data").optString("img");
                // The full URL is base plus name, joined with no separator: url "base/" and img
                // "a.jpg" give "base/a.jpg".
                account.saveAvatar(obj.optJSONObject("data").optString("url") + img, img);
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            // Unparseable JSON is only printed, and saveAvatar is not called.
            e.printStackTrace();
        }
    }
}
