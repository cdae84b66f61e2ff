/*
 * Handles the reply to the available-medals request. The body is read as a JSON envelope; on code
 * 200 the "data" array is decoded with fastjson into MyMedalsInfo items, and a non-empty list goes
 * to HomeMedals.showMedals. Other codes and JSON parse failures are only logged, while transport
 * errors show the error text as a toast.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MyMedalsInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可领奖台请求回调
 */
class AvailableMedalsCallback extends StringCallback {

    final HomeMedals homeMedals;

    AvailableMedalsCallback(HomeMedals medals, Context context) {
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
        LogUtils.d("可领奖数据列表" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-numeric "code" yields -1 and falls into the else branch.
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                // MyMedalsInfoListType carries the generic ArrayList<MyMedalsInfo> type so
                // fastjson can build typed elements.
                List<MyMedalsInfo> myMedalsInfoList = JSON.parseObject(jsonObject.optString("data"), new MyMedalsInfoListType(this));
                // A null or empty list leaves the current medals display as it is.
                if (myMedalsInfoList != null && !myMedalsInfoList.isEmpty()) {
                    homeMedals.showMedals(myMedalsInfoList);
                    LogUtils.d("aaaa");
                }
            } else {
                LogUtils.d("bbbb");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        ToastUtils.showToast(errorMessage);
    }

}
