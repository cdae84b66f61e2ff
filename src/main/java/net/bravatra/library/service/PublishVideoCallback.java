/*
 * Reports back to the UpLoadingVideo service: failUpload on a transport error, a non-200 code or
 * an unparsable body, and finishUpload on code 200.
 */
package net.bravatra.library.service;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the publish call for a video post; ends the service either way.
 */
class PublishVideoCallback extends StringCallback {
    final UpLoadingVideo service;

    PublishVideoCallback(UpLoadingVideo service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public void onError(int errorCode, String message) {
        // The base error handling runs before the service is told the upload failed.
        super.onError(errorCode, message);
        service.failUpload();
    }

    @Override
    public void onResponse(String response) {
        // The base handling runs first, before this callback reads the body.
        super.onResponse(response);
        try {
            JSONObject json = new JSONObject(response);
            // A missing code reads as -1 and counts as failure, and the server message is toasted
            // before failUpload.
            if (json.optInt("code", -1) != 200) {
                ToastUtils.showToast(json.optString("message", ""));
                service.failUpload();
            } else {
                service.finishUpload();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.failUpload();
        }
    }
}
