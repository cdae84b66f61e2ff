/*
 * Runs after the server answers a request to save a new avatar for My Info. On code 200 it stores
 * the avatar URL locally and shows it in the account screen's head image. Any other code shows the
 * server's message as a toast.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料保存了新头像后显示它
 */
class AccountAvatarSaveCallback extends StringCallback {
    private final MyAccount account;
    private final String avatarUrl;

    AccountAvatarSaveCallback(MyAccount account, Context context, String avatarUrl) {
        super(context);
        this.account = account;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onResponse(String json) {
        // The base callback handles the response before the JSON is parsed.
        super.onResponse(json);
        try {
            JSONObject obj = new JSONObject(json);
            // A missing code reads as -1, so it counts as a failure.
            if (obj.optInt("code", -1) == 200) {
                // The URL is stored before display, so later reads of the face key already see the
                // new avatar.
                UserInfoStore.getInstance().setFace(avatarUrl);
                ImageLoader.getInstance().displayImage(avatarUrl, account.headImage, account.options);
            } else {
                // Without a message field the toast text is empty.
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            // Unparseable JSON is only printed; no toast appears and nothing is saved.
            e.printStackTrace();
        }
    }
}
