/*
 * Handles the server reply to a baby image upload for BabyInfo. It marks the upload as running
 * before the request starts. On code 200 it builds the full image path from the data object and
 * passes the bare img value to asyncUpdateBabyInfo. Any other code, an unparseable reply or a
 * request error clears isUploading.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BabyInfoImageTask extends StringCallback {

    final BabyInfo info;

    BabyInfoImageTask(BabyInfo info, Context context) {
        super(context);
        this.info = info;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        info.isUploading = true;
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric code reads as -1, which takes the failure branch.
            int status = jsonObject.optInt("code", -1);
            if (status == 200) {
                // The path is built and the update is sent only while allowAvatarPrompt is false.
                if (info.allowAvatarPrompt == false) {
                    // Example: url "base/" and img "a.jpg" give pendingPath "base/a.jpg", while
                    // only "a.jpg" goes to the update call.
                    info.pendingPath = jsonObject.optJSONObject("data").optString("url") + jsonObject.optJSONObject("data").optString("img");
                    info.asyncUpdateBabyInfo(jsonObject.optJSONObject("data").optString("img"));
                }

            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
                info.isUploading = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.isUploading = false;
        }
    }

    @Override
    public void onError(int e, String msg) {
        super.onError(e, msg);
        ToastUtils.showToast(msg);
        info.isUploading = false;
    }
}
