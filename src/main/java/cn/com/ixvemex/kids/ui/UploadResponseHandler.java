/*
 * HTTP string callback for BabyInfo's image upload. onPreExecute sets the owner's isUploading
 * flag, and an error, a non-200 code or unparseable JSON clears it again. On code 200 the handler
 * stores data.url followed by data.img in pendingValue and passes img to updateNickname.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

class UploadResponseHandler extends StringCallback {
    final BabyInfo owner;

    UploadResponseHandler(BabyInfo babyinfo, Context context)
    {
        super(context);
        owner = babyinfo;
    }

    @Override
    public void onError(int i, String s)
    {
        super.onError(i, s);
        ToastUtils.showToast(s);
        owner.isUploading = false;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        owner.isUploading = true;
    }

    @Override
    public void onResponse(String s)
    {
        super.onResponse(s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.optInt("code", -1) == 200) {
                // The two strings are joined with nothing in between, so url "u/" and img "a.jpg"
                // give "u/a.jpg".
                owner.pendingValue = (new StringBuilder()).append(jsonobject.optJSONObject("data").optString("url")).append(jsonobject.optJSONObject("data").optString("img")).toString();
                owner.updateNickname(jsonobject.optJSONObject("data").optString("img"));
                ToastUtils.showToast("上传已完成！");
                return;
            }
            // A non-200 code shows the server's message and then reaches the flag reset at the
            // end.
            ToastUtils.showToast(jsonobject.optString("message", ""));
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
            // The flag is cleared here because the return skips the reset at the end.
            owner.isUploading = false;
            return;
        }
        owner.isUploading = false;
    }
}
