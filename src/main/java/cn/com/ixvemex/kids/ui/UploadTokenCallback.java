/*
 * Fetches the upload token for QiNiuYun_Activity. On code 200 the data string is stored in the
 * activity's uploadToken; otherwise the server message is toasted.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenCallback extends StringCallback {
    final QiNiuYun_Activity activity;

    UploadTokenCallback(QiNiuYun_Activity qiniuyun_activity, Context context) {
        super(context);
        activity = qiniuyun_activity;
    }

    /**
     * onPreExecute is overridden empty, so the base callback's pre-execute step is not run.
     */
    public void onPreExecute()
    {
    }

    public void onResponse(String s)
    {
        try
        {
            JSONObject jobject = new JSONObject(s);
            if (jobject.optInt("code", -1) != 200)
            {
                ToastUtils.showToast(jobject.optString("message", ""));
            }
            else
            {
                LogUtils.log("------");
                // A 200 response without data leaves uploadToken as an empty string.
                activity.uploadToken = jobject.optString("data", "");
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onError(int i, String s)
    {
        super.onError(i, s);
    }
}
