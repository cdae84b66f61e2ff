/*
 * Receives the final result of the file upload. With no error it moves on to uploadPictures, which
 * leads to publishing the post, and marks that no upload is running. Any error, including an
 * expired token that also gets its own toast, sends message 2 to run the failure path in
 * UploadProgressHandler.
 */
package net.bravatra.library.service;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONObject;

class UploadResultListener implements UpCompletionHandler {
    final UpLoadingVideo service;

    UploadResultListener(UpLoadingVideo service) {
        this.service = service;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        LogUtils.log(info.toString());
        LogUtils.log("response" + response);
        if (info.error == null) {
            service.uploadPictures(service.intent);
            service.state=0;
        } else if (info.error.equals("expired token")) {
            ToastUtils.showToast(service.getApplicationContext(), "Token过期了");
            service.handler.sendEmptyMessage(2);
        } else {
            service.handler.sendEmptyMessage(2);
        }
    }
}
