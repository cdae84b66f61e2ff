/*
 * Loads a week summary for PersonAccompany. On a 200 code it reads a nested data object and
 * replaces weekGatherList with that object's inner data array. It then shows warm_prompt in two
 * views and sets selectedPosition from the first item's sumtime. The adapter is refreshed last, so
 * it sees both the list and the position.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.AccompanyWeekgatherInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeekgatherCallback extends StringCallback {
    final PersonAccompany activity;

    WeekgatherCallback(PersonAccompany activity, Context context) {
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
            if (jsonObject.optInt("code", -1) == 200) {
                // getJSONObject throws when data is missing or not an object; that ends in the
                // catch block, which only logs.
                JSONObject object = jsonObject.getJSONObject("data");
                this.activity.weekGatherList.clear();
                if (!TextUtils.isEmpty(object.optString("data"))) {
                    this.activity.weekGatherList.addAll(com.alibaba.fastjson.JSON.parseObject(object.optString("data"), new WeekgatherListTypeToken(this), new com.alibaba.fastjson.parser.Feature[0]));
                }
                String warm_prompt = object.optString("warm_prompt");
                this.activity.contentView.setText(warm_prompt);
                // The same prompt is shown in full and, through trimDate, as the week range label.
                this.activity.weekRangeView.setText(this.activity.trimDate(warm_prompt));
                // When the list is empty, selectedPosition keeps its previous value.
                if (this.activity.weekGatherList != null && this.activity.weekGatherList.size() > 0) {
                    try {
                        // sumtime arrives as a string. For example, "3" gives 3, while a
                        // non-numeric or null value falls back to 100.
                        this.activity.selectedPosition = Integer.parseInt(this.activity.weekGatherList.get(0).getSumtime());
                    } catch (Exception e) {
                        this.activity.selectedPosition = 100;
                    }
                }
                this.activity.eventAdapter.notifyDataSetChanged();
                return;
            }
            ToastUtils.showToast(jsonObject.optString("message", ""));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }
}
