/*
 * Qiniu upload completion handler that logs the response info and body and closes the progress
 * dialog if it is showing. It then toasts success when responseInfo.error is null, a token-expired
 * notice when the error equals expired token, and a network failure notice for any other error.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONObject;

class UploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
    final QiNiuYun_Activity activity;

    UploadCompleteListener(QiNiuYun_Activity qiniuyun_activity) {
        activity = qiniuyun_activity;
    }

    public void complete(String s, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonobject) {
        LogUtils.log(responseInfo.toString());
        LogUtils.log((new StringBuilder("response")).append(jsonobject).toString());
        if(activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if(responseInfo.error == null) {
            ToastUtils.showToast(activity.appContext, "上传成功");
        }
        else if(responseInfo.error.equals("expired token")) {
            ToastUtils.showToast(activity.appContext, "Token过期了");
        }
        else {
            ToastUtils.showToast(activity.appContext, "上传失败请检测网络");
        }
    }
}
