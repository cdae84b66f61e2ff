/*
 * Handles the update-check response for PersonSetting. On code 200 with a data object, it stores
 * apk_url in latestVersion and content in updateMessage, and a differing version_code shows the
 * update dot and sets isUpdating. notifyIfLatest decides whether the user is told: when it is
 * true, a new version opens the update dialog and no new version shows a toast; when it is false,
 * the check only marks the dot.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends StringCallback {
    final PersonSetting setting;
    final boolean notifyIfLatest;

    VersionCheckCallback(PersonSetting setting, Context context, boolean notifyIfLatest) {
        super(context);
        this.setting = setting;
        this.notifyIfLatest = notifyIfLatest;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.debug("更新 ：" + jsonObject.toString());
            if (jsonObject.optInt("code", -1) == 200) {
                // A 200 response without a data object changes nothing and shows nothing, even
                // with notifyIfLatest set.
                if (jsonObject.optJSONObject("data") != null) {
                    String versionCode = jsonObject.optJSONObject("data").optString("version_code");
                    setting.latestVersion = jsonObject.optJSONObject("data").optString("apk_url");
                    setting.updateMessage = jsonObject.optJSONObject("data").optString("content");
                    // The codes are compared with equals, not numerically, so any difference from
                    // the installed code counts as an update, for example "013" against "13"; an
                    // empty version_code never does.
                    if (!versionCode.equals(AppUtils.getVersionCode(setting)) && !TextUtils.isEmpty(versionCode)) {
                        setting.updateDot.setVisibility(View.VISIBLE);
                        setting.isUpdating = true;
                        if (notifyIfLatest)
                            setting.showUpdateDialog();
                    } else {
                        if (notifyIfLatest) {
                            ToastUtils.showToast("暂无更新");
                        }
                    }
                }
            } else {
                // A non-200 response shows status.error_desc when a status object is present, and
                // leaves latestVersion and updateMessage as they were.
                JSONObject status = jsonObject.optJSONObject("status");
                if (status != null)
                    ToastUtils.showToast(status.optString("error_desc", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
