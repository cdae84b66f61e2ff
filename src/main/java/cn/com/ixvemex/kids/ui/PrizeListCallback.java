/*
 * Handles the prize list reply for Mine_Prize, first closing the page's loading dialog. On code
 * 200 it appends the parsed Prize_info entries to prizes and binds a fresh PrizeListAdapter to
 * prizeList. Other codes toast the server message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.adapter.PrizeListAdapter;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get prize list form remote server callback
 */
class PrizeListCallback extends StringCallback {

    final Mine_Prize prize;

    PrizeListCallback(Mine_Prize prize, Context context) {
        super(context);
        this.prize = prize;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(String response) {
        if (prize.loadingDialog != null) {
            if (prize.loadingDialog.isShowing()) {
                prize.loadingDialog.dismiss();
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            LogUtils.log("我的奖励" +
                    jsonObject);
            if (jsonObject.optInt("code", -1) == 200) {
                // Entries are appended to prizes, so those from an earlier reply stay ahead of the
                // new ones.
                prize.prizes.addAll(com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), new PrizeListType(this), new com.alibaba.fastjson.parser.Feature[0]));

                PrizeListAdapter prizeListAdapter = new PrizeListAdapter(prize, prize.prizes);
                prize.prizeList.setAdapter(prizeListAdapter);
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors go only to the base class: no toast is shown here and the loading dialog is not
        // touched.
        super.onError(errorCode, errorMsg);
    }

}
