/*
 * Loads the accompany event list for the detail screen. On a 200 code it replaces accompanyList
 * with the parsed data array, shows the warm_prompt text and refreshes the event adapter. Any
 * other code shows the server message as a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccompanyDetailListCallback extends StringCallback {
    final PersonAccompanyDetail activity;

    AccompanyDetailListCallback(PersonAccompanyDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                // The list is cleared before the empty check, so an empty data field leaves an
                // empty list rather than the old entries.
                this.activity.accompanyList.clear();
                if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                    // The type token carries the generic ArrayList<AccompanyInfo> type, so
                    // fastjson builds AccompanyInfo items instead of plain maps.
                    this.activity.accompanyList.addAll(com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), new AccompanyListTypeToken2(this), new com.alibaba.fastjson.parser.Feature[0]));
                }
                // A missing warm_prompt yields an empty string, which blanks the text view.
                this.activity.contentView.setText(jsonObject.optString("warm_prompt"));
                this.activity.eventAdapter.notifyDataSetChanged();
                return;
            }
            ToastUtils.showToast(jsonObject.optString("message", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }
}
