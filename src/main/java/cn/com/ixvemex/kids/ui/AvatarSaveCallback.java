/*
 * Handles the server's reply to saving the avatar. On code 200 it stores the fragment's avatarUrl
 * in UserInfoStore and shows that image; any other code toasts the server's message. Every outcome
 * clears the fragment's uploading flag: success, error code, unparsable reply and request error.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.PersonEdit.MyFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 保存头像
class AvatarSaveCallback extends StringCallback {

    AvatarSaveCallback(MyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    final MyFragment fragment;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        // Cleared before parsing, so a reply that fails to parse also releases the flag.
        fragment.uploading = false;
        JSONObject resultObject;
        try {
            resultObject = new JSONObject(result);
            if (resultObject.optInt("code", -1) == 200) {
                // avatarUrl, the full image address built from url and img, is stored and
                // displayed only on 200.
                UserInfoStore.getInstance().setAvatar(fragment.avatarUrl);
                ImageLoader.getInstance().displayImage(fragment.avatarUrl, fragment.avatarView);
            } else {
                // A reply with no message field shows an empty toast.
                ToastUtils.showToast(resultObject.optString("message", ""));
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
