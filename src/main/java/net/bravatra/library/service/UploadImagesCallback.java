/*
 * On code 200 this reads data.img, stores it on the service's tempValue, and calls
 * publishBlackboard with the intent the callback was built with. A non-200 code, a missing data
 * object, bad JSON or a transport error each lead to failUpload.
 */
package net.bravatra.library.service;

import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the picture upload after the video: publishes with the returned image keys.
 */
class UploadImagesCallback extends StringCallback {
    final UpLoadingVideo service;
    /**
     * This is the intent handed in at construction, kept so it can be passed on to
     * publishBlackboard.
     */
    final Intent intent;

    UploadImagesCallback(UpLoadingVideo service, Context context, Intent intent) {
        super(context);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onResponse(String response) {
        // Unlike the error path and PublishVideoCallback, this method does not call
        // super.onResponse.
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", -1);
            if (code != 200) {
                ToastUtils.showToast(json.optString("message", ""));
                service.failUpload();
            } else {
                // A response with code 200 but no data object counts as a failure.
                json = json.optJSONObject("data");
                if (json == null) {
                    service.failUpload();
                    return;
                }
                // If img is missing, publishing still goes ahead with the optString default as the
                // value.
                service.tempValue = json.optString("img", "");
                service.publishBlackboard(intent, service.tempValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.failUpload();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        service.failUpload();
    }
}
