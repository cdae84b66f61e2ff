/*
 * Handles the server reply for the Burse page, first closing the page's loading dialog. On code
 * 200 it shows the amount after a yuan sign and appends the parsed detail entries to
 * burseInfoList. It then either binds a BurseAdapter to the list view or, if the list is empty,
 * reveals the empty-state layout. Any other code toasts the server message and shows the same
 * empty layout, while network errors only close the dialog and toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.BurseAdapter;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Burse page get burse info from remote server
 */
class BurseInfoCallback extends StringCallback {

    final Mine_Burse burse;

    BurseInfoCallback(Mine_Burse burse, Context context) {
        super(context);
        this.burse = burse;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.log("我的钱包" +
                response);
        // The dialog is dismissed before parsing, so it also closes when the body turns out to be
        // malformed.
        if (burse.loadingDialog != null) {
            if (burse.loadingDialog.isShowing()) {
                burse.loadingDialog.dismiss();
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt with a default of -1 treats a missing or non-numeric code as failure.
            if (jsonObject.optInt("code", -1) == 200) {
                String amount = jsonObject.optJSONObject("data").optString("amount");
                burse.moneyView.setText("￥" + amount);
                // Entries are appended to the existing list, so rows from an earlier reply on the
                // same page remain.
                burse.burseInfoList.addAll(com.alibaba.fastjson.JSON.parseObject(jsonObject.optJSONObject("data").optString(
                        "detail"), new BurseInfoListType(this), new com.alibaba.fastjson.parser.Feature[0]));
                // An empty list prints as "[]", so this branch catches a detail array with no
                // entries. The title is reset to the page name and the empty-state layout shown.
                if (burse.burseInfoList == null || burse.burseInfoList.toString().equals("[]")) {
                    RelativeLayout no_rl = (RelativeLayout) burse.findViewById(R.id.buser_gone);
                    TextView title = (TextView) burse.findViewById(R.id.title);
                    title.setText("我的钱包");
                    no_rl.setVisibility(View.VISIBLE);
                } else {
                    BurseAdapter burseAdapter = new BurseAdapter(burse, burse.burseInfoList);
                    burse.listView.setAdapter(burseAdapter);
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));

                RelativeLayout no_rl = (RelativeLayout) burse.findViewById(R.id.buser_gone);
                TextView title = (TextView) burse.findViewById(R.id.title);
                title.setText("我的钱包");
                no_rl.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (burse.loadingDialog != null) {
            if (burse.loadingDialog.isShowing()) {
                burse.loadingDialog.dismiss();
            }
        }
        ToastUtils.showToast(errorMsg);
    }

}
