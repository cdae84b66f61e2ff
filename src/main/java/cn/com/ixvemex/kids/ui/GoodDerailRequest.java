/*
 * Callback for the goods detail request. Every response or error first dismisses the activity's
 * progress dialog if it is showing. A code of 200 parses the data field into GoodsInfo with
 * fastjson, stores it on the activity and binds it to the views; any other code toasts the
 * server's message. JSON failures and transport errors are shown as toasts too.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.GoodsInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodDerailRequest extends StringCallback {

    final GoodDerailActivity activity;

    GoodDerailRequest(GoodDerailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        super.onResponse(response);
        LogUtils.log("商品详情" + response);
        try {
            JSONObject obj = new JSONObject(response);
            // optInt falls back to -1 when code is missing or not numeric, so such a response
            // takes the message branch.
            if (obj.optInt("code", -1) == 200) {
                activity.goodsInfo = JSON.parseObject(obj.optString("data"), GoodsInfo.class);
                activity.bindGoods(activity.goodsInfo);
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(int err, String message) {
        super.onError(err, message);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showToast(message);
    }

}
