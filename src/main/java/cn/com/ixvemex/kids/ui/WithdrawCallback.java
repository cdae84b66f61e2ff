/*
 * Reads the server's JSON answer for the withdrawal screen. Code 200 means success, and the query
 * flag set at construction decides what each outcome does.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With query true (the first, empty request) the answer fills in the saved Alipay name and
 * account; otherwise it is the answer to a withdrawal.
 */
class WithdrawCallback extends StringCallback {
    final WithdrawMoney activity;
    final boolean query;

    WithdrawCallback(WithdrawMoney activity, Context context, boolean query) {
        super(context);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code", -1) == 200) {
                if (query) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // pay_truename fills the name and pay_name the account, in the order of
                    // fillAlipayInfo's arguments.
                    activity.fillAlipayInfo(data.optString("pay_truename"), data.optString("pay_name"));
                } else {
                    ToastUtils.showToast(jsonObject.optString("message", ""));
                    // A successful withdrawal shows the server message and then closes the screen.
                    activity.finish();
                }
            } else if (!query) {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
