/*
 * Handles the server reply that lists the other babies for SwitchBaby. On code 200 it reads
 * data.other_baby_data as a JSON string and decodes it with fastjson into PersonOtherBabyInfo
 * items. Those items replace the list contents. Other codes and unparseable replies show a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchBabyResponseTask extends StringCallback {

    final SwitchBaby baby;

    SwitchBabyResponseTask(SwitchBaby baby, Context context) {
        super(context);
        this.baby = baby;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("code", -1);
            if (status == 200) {
                String otherBabyData = jsonObject.optJSONObject("data").optString("other_baby_data");
                // An empty or missing string leaves the current list and adapter unchanged instead
                // of clearing them.
                if (TextUtils.isEmpty(otherBabyData) == false) {
                    // The same babyList object is emptied and refilled, and the adapter is
                    // notified only after the new items are in place.
                    baby.babyList.clear();
                    baby.babyList.addAll(com.alibaba.fastjson.JSON.parseObject(otherBabyData, new OtherBabyListToken(this)));
                    baby.babyAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onError(int e, String msg) {
        super.onError(e, msg);
    }
}
