/*
 * HTTP callback for the image upload that PublishLookService starts in uploadPictures. On a 200
 * response carrying a data object, it stores the returned "img" value in the service's imageUrl
 * and passes it to publishBlackboard, chaining the upload into the publish step. A non-200 code,
 * missing data, bad JSON or a transport error calls notifyUploadFailed instead.
 */
package net.bravatra.library.service;

import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishLookResponseHandler extends StringCallback {
    final PublishLookService service;
    final Intent intent;

    PublishLookResponseHandler(PublishLookService service, Context context, Intent intent) {
        super(context);

        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", -1);
            if (code != 200) {
                String message = json.optString("message","");
                ToastUtils.showToast(message);
                service.notifyUploadFailed();
            }else {

                // json now points at the data object; a missing data object counts as a failure.
                json = json.optJSONObject("data");
                if (json == null) {
                    service.notifyUploadFailed();
                    return;
                }
                // An absent "img" field gives an empty URL, which publishBlackboard passes on
                // unchanged.
                service.imageUrl = json.optString("img", "");
                service.publishBlackboard(intent, service.imageUrl.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.notifyUploadFailed();
        }
    }

    @Override
    public void onProgressUpdate(int bytesWritten, int totalSize) {
        super.onProgressUpdate(bytesWritten, totalSize);
    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        service.notifyUploadFailed();
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

}
