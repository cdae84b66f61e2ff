/*
 * Parses the version-check response. When the server's build code is higher than the installed
 * one, it shows Main's update dialog. A non-200 code instead shows the server's error description.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MainVersionCheckCallback extends StringCallback {
    final Main main;

    MainVersionCheckCallback(Main main, Context context) {
        super(context);
        this.main = main;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                // A 200 response without a data object changes nothing.
                if (obj.optJSONObject("data") != null) {
                    String versionName = obj.optJSONObject("data").optString(
                            "version_code");
                    String versionCode = obj.optJSONObject("data").optString(
                            "code");
                    String type = obj.optJSONObject("data").optString("type");
                    // pendingUrl and newVersionMessage are written before the version comparison,
                    // so they are updated even when no dialog is shown.
                    main.pendingUrl = obj.optJSONObject("data").optString(
                            "apk_url");
                    main.newVersionMessage = obj.optJSONObject("data")
                            .optString("content");
                    if (!TextUtils.isEmpty(versionCode)) {
                        // The server's code field is compared with the installed build code as
                        // integers. For example, 12 against 11 shows the dialog, while an equal,
                        // lower or empty code does nothing.
                        if (Integer.valueOf(versionCode) > Integer
                                .valueOf(AppUtils.getVersionCode(main))) {
                            main.showUpdateDialog(type);
                            // updateChecked is set only after the dialog has been shown.
                            main.updateChecked = true;
                        }
                    }
                }
            } else {
                JSONObject status = obj.optJSONObject("status");
                if (status != null)
                    ToastUtils.showToast(status.optString("error_desc", ""));
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
