/*
 * Callback for adding a habit plan. On code 200 it confirms, returns to Main with a flag asking it
 * to refresh the home page and finishes the details screen. Any other code toasts the server
 * message. A body that is not valid JSON is caught and gives no feedback.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.Intent;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HabitDetailsAddRequest extends StringCallback {

    final HabitDetails details;

    HabitDetailsAddRequest(HabitDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(int err, String message) {
        super.onError(err, message);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code", -1) == 200) {
                ToastUtils.showToast("添加完成");
                Intent intent = new Intent(details, Main.class);
                intent.putExtra("isRefreshHomePage", true);
                // FLAG_ACTIVITY_CLEAR_TOP closes every screen above an existing Main in the task
                // instead of stacking another Main on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                details.startActivity(intent);
                details.finish();
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
        }
    }
}
