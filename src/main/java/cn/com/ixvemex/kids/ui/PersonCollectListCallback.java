/*
 * Handles the reply for the collection list. The progress dialog is dismissed on every reply and
 * error. On code 200 the data array is parsed with fastjson through PersonCollectListType and
 * appended to dataList before the adapter refreshes; otherwise the server message is toasted.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import net.bravatra.library.entity.PersonCollectInfo;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表的回调
 */
class PersonCollectListCallback extends StringCallback {
    final PersonCollect collect;

    PersonCollectListCallback(PersonCollect personCollect, Context context) {
        super(context);
        this.collect = personCollect;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String s) {
        if (collect.progressDialog != null) {
            if (collect.progressDialog.isShowing()) {
            }
        }
        // Dismissed before parsing, so bad JSON or a server error still closes it.
        collect.progressDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(s);
            LogUtils.debugFormat("******  " + jsonObj.toString());
            LogUtils.debug(jsonObj + "");
            if (jsonObj.optInt("code", -1) == 200) {
                // The TypeReference subclass keeps the ArrayList<PersonCollectInfo> element type,
                // so fastjson builds PersonCollectInfo objects rather than generic maps.
                ArrayList<PersonCollectInfo> infoList = JSON.parseObject(jsonObj.optString("data"), new PersonCollectListType(this));
                // Rows are appended, not replaced; a reload must clear dataList first, as
                // PersonCollectDeleteCallback does.
                collect.dataList.addAll(infoList);
                collect.adapter.notifyDataSetChanged();
            } else
                ToastUtils.showToast(jsonObj.optString("message", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        if (collect.progressDialog != null) {
            if (collect.progressDialog.isShowing()) {
            }
        }
        collect.progressDialog.dismiss();
    }
}
