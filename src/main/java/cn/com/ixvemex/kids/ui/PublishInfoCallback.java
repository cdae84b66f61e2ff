/*
 * Fetches the prompt text for the publish screen. The uploading dialog is shown before the request
 * and dismissed on a reply or an error. On code 200, the "tag" in data becomes activityDesc and
 * the tag label's text, or the label is hidden when the tag is empty. A non-empty "doc" becomes
 * the message box hint. Other codes toast the server message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishInfoCallback extends StringCallback {
    final PublishActivity activity;

    PublishInfoCallback(PublishActivity activity, Context context)
    {
      super(context);
      this.activity=activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.showUploadingDialog();
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.show();
        }
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        if (this.activity.uploadDialog != null) {
            this.activity.uploadDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            if (this.activity.uploadDialog != null) {
                this.activity.uploadDialog.dismiss();
            }
            JSONObject json = new JSONObject(response);
            int Code = json.optInt("code", -1);
            if (Code == 200) {
                // getString, unlike optString, throws JSONException when "tag" or "doc" is
                // missing, and both are read before any view changes, so such a reply updates
                // nothing.
                this.activity.activityDesc = json.optJSONObject("data").getString("tag");
                String doc = json.optJSONObject("data").getString("doc");
                if(!TextUtils.isEmpty(this.activity.activityDesc))
                {
                    this.activity.tagView.setText(this.activity.activityDesc);
                }
                else
                {
                    this.activity.tagView.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(doc))
                {
                    this.activity.messageEdit.setHint(doc);
                }
            }
            // 请求失败的处理
            else {
                ToastUtils.showToast(json.optString("message", ""));
            }
        } catch (JSONException e) {

        }
    }
}
