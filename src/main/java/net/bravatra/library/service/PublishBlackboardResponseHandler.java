/*
 * HTTP callback for the publish request sent by PublishLookService.publishBlackboard. It parses
 * the response as JSON and reports back to the service. A code of 200 ends in
 * notifyUploadSucceeded. Any other code, a missing code (read as -1), unparseable JSON or a
 * transport error ends in notifyUploadFailed, with the server's message shown as a toast for
 * non-200 codes.
 */
package net.bravatra.library.service;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishBlackboardResponseHandler extends StringCallback {
	final PublishLookService service;

	PublishBlackboardResponseHandler(PublishLookService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onError(int errorCode, String message) {
		super.onError(errorCode, message);

		service.notifyUploadFailed();
	}

	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		try {
			JSONObject json = new JSONObject(response);

			int code = json.optInt("code", -1);
			if (code != 200) {
				String message = json.optString("message", "");
				ToastUtils.showToast(message);
				service.notifyUploadFailed();
			} else {
				JSONObject data = json.optJSONObject("data");
				String id = data != null ? data.optString("id", "") : "";

				service.notifyUploadSucceeded();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			service.notifyUploadFailed();
		}
	}

}
