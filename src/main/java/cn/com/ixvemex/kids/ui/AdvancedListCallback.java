/*
 * Loads the advanced stages into the ParentsAdvanced pager and scrolls to a starting page. On a
 * 200 code it shows the pager, replaces advancedList, and then picks the page from the activity's
 * planId and showNextPlan fields. Other codes toast the server message, and JSON errors toast the
 * exception text.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.AdvancedInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AdvancedListCallback extends StringCallback {
    final ParentsAdvanced activity;

    AdvancedListCallback(ParentsAdvanced activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jObject = new JSONObject(response);
            int code = jObject.optInt("code", -1);
            if (code == 200) {
                this.activity.pager.setVisibility(View.VISIBLE);
                this.activity.advancedList.clear();
                this.activity.advancedList.addAll(com.alibaba.fastjson.JSON.parseObject(jObject.optString("data"), new AdvancedListTypeToken(this), new com.alibaba.fastjson.parser.Feature[0]));
                // When no planId is set, the pager starts on the first page.
                int position = 0;
                // Open the page of the stored plan, or the one after it when asked to
                if (!TextUtils.isEmpty(this.activity.planId)) {
                    // A linear search by id. Example: with ids [a, b, c] and planId b, the loop
                    // stops at 1, and showNextPlan then moves it to 2.
                    while (position < this.activity.advancedList.size() && !this.activity.advancedList.get(position).getId().equals(this.activity.planId)) {
                        position++;
                    }
                    // Skipping the step on the last item keeps the index in range: with planId c
                    // in [a, b, c], the position stays at 2.
                    if (this.activity.showNextPlan && position != this.activity.advancedList.size() - 1) {
                        position++;
                    }
                }
                // The adapter is notified before scrolling, so the pager already holds the new
                // items when it moves to the position.
                this.activity.adapter.notifyDataSetChanged();
                this.activity.pager.scrollToPosition(position);
                return;
            }
            ToastUtils.showToast(jObject.optString("message", ""));
        } catch (JSONException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }
}
