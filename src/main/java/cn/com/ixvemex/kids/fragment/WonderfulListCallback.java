/*
 * Loads the highlights list: on code 200 it replaces wonderful.wonderfulItems with the parsed list
 * and sets a new WonderfulListAdapter built over it on the list view. Other codes and HTTP errors
 * show a toast; bad JSON is only printed.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import cn.com.ixvemex.kids.adapter.WonderfulListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WonderfulListCallback extends StringCallback {
    private final HomeWonderful wonderful;

    WonderfulListCallback(HomeWonderful wonderful, Context context) {
        super(context);
        this.wonderful = wonderful;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        LogUtils.log("看精彩" + json);
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                // The field is reassigned rather than filled, and that same list goes to the
                // adapter below, so the click listener's positions match the rows.
                wonderful.wonderfulItems = JSON.parseObject(obj.optString("data"), new WonderfulListType(this), new Feature[0]);

                WonderfulListAdapter adapter = new WonderfulListAdapter<>(wonderful.getActivity(), wonderful.wonderfulItems);
                wonderful.wonderfulList.setAdapter(adapter);
            } else {
                ToastUtils.showToast(obj.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int httpCode, String errorMessage) {
        super.onError(httpCode, errorMessage);
        ToastUtils.showToast(errorMessage);
    }
}
