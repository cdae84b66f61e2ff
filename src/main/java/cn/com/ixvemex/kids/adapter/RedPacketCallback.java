/*
 * Handles the server answer to the claim sent by MedalsAdapter2.requestRedPacket. Every answer,
 * success or error, dismisses the adapter's popup first. A JSON body with code 200 shows its
 * message and opens the success dialog. Any other code shows the message only, and a body that is
 * not JSON is just logged.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

class RedPacketCallback extends StringCallback {
    final MedalsAdapter2 adapter;
    RedPacketCallback(MedalsAdapter2 adapter, Context context) {
        super(context);
        this.adapter=adapter;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.log("可领奖数据列表" + response);
        adapter.popupWindow.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // optInt defaults to -1, so a missing code counts as a failure.
            if (obj.optInt("code", -1) == 200) {

                ToastUtils.showToast(obj.optString("message", ""));

                adapter.showGetMedalsDialog();

            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorno, String exception) {
        super.onError(errorno, exception);
        ToastUtils.showToast(exception);
        adapter.popupWindow.dismiss();
    }
}
