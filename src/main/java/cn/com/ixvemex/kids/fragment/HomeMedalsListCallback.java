/*
 * Handles the medals list reply for HomeMedals. It first dismisses the loading dialog. On code 200
 * it decodes "data" into MedalsInfo items, wraps them in a new MedalsAdapter and sets that adapter
 * on the medals list. Non-200 codes and JSON errors leave the list as it was, while request errors
 * log the code and toast the message.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MedalsInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import cn.com.ixvemex.kids.adapter.MedalsAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领奖台数据请求回调
 */
class HomeMedalsListCallback extends StringCallback {

    final HomeMedals homeMedals;

    HomeMedalsListCallback(HomeMedals medals, Context context) {
        super(context);
        homeMedals = medals;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // Assumes loadingDialog was created before the request; it is closed before parsing, so it
        // goes away even if parsing fails.
        if (homeMedals.loadingDialog.isShowing()) {
            homeMedals.loadingDialog.dismiss();
        }
        LogUtils.d("领奖台数据" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                List<MedalsInfo> medalsInfoList = JSON.parseObject(jsonObject.optString("data"), new MedalsInfoListType(this));
                // Each successful reply replaces any previous adapter, and whatever fastjson
                // returns, null included, is passed in as is.
                homeMedals.medalsAdapter = new MedalsAdapter<MedalsInfo>(homeMedals.getActivity(),
                        medalsInfoList);
                homeMedals.medalsList.setAdapter(homeMedals.medalsAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        LogUtils.d("errorCode数据" + errorCode);
        ToastUtils.showToast(errorMessage);
    }

}
