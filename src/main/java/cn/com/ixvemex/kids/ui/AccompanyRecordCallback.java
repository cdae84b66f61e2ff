/*
 * Handles the server reply for the accompany record list. On code 200 it replaces the contents of
 * record.records with the parsed list and tells record.adapter to redraw. Any other code shows the
 * server's message as a toast, and malformed JSON is only logged.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.AccompanyInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccompanyRecordCallback extends StringCallback {
    final AccompanyRecord record;

    AccompanyRecordCallback(AccompanyRecord record, Context context) {
        super(context);
        this.record = record;
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A reply without a code field reads as -1, so only an explicit 200 counts as success.
            if (jsonObject.optInt("code", -1) == 200) {
                //清空之前的所有数据
                record.records.clearData();
                // The type token keeps the element type, so fastjson builds AccompanyInfo objects
                // rather than generic maps.
                List<AccompanyInfo> list = com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), new AccompanyListTypeToken(this), new com.alibaba.fastjson.parser.Feature[0]);
                record.records.addData(list);
                // Because the list was cleared first, the adapter shows only this response's
                // entries, with nothing stale or doubled.
                record.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
