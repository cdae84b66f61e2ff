/*
 * Receives the blackboard details reply, parses its data field with fastjson into
 * details.blackboardInfo and calls bindData to fill the screen. onPreExecute and onError are
 * overridden without calling super, so the base class steps do not run for those calls, and an
 * error only toasts strMsg.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.BlackboardDetailsInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardDetailsCallback extends StringCallback {
    final TimeAxisDetails details;

    BlackboardDetailsCallback(TimeAxisDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onError(int errorNo, String strMsg) {
        ToastUtils.showToast(strMsg);
    }

    @Override
    public void onResponse(String string) {

        try {
            JSONObject object = new JSONObject(string);
            if (object.optInt("code", -1) == 200) {

                // blackboardInfo must be set before bindData runs; BlackboardImageClickListener2
                // later reads its picture lists from it as well.
                details.blackboardInfo = com.alibaba.fastjson.JSON.parseObject(object.optString("data"), BlackboardDetailsInfo.class);

                details.bindData();
            } else {
                ToastUtils.showToast(object.optString("message", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
