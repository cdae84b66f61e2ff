/*
 * Handles the reply for the mine data. The whole response is decoded straight into MineInfo with
 * fastjson. Code 200 passes it to HomeMine.showMineInfo, and any other code toasts its message,
 * while request errors toast the error text.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MineInfo;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 我的数据请求回调
 */
class MineInfoCallback extends StringCallback {

    final HomeMine homeMine;

    MineInfoCallback(HomeMine mine, Context context) {
        super(context);
        homeMine = mine;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.d("我的数据" + response);
        // The body is parsed as a whole, so code and message come from MineInfo's own fields.
        MineInfo mineInfo = JSON.parseObject(response, MineInfo.class);
        if (mineInfo.code == 200) {
            homeMine.showMineInfo(mineInfo);
        } else {
            ToastUtils.showToast(mineInfo.message);
        }

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        ToastUtils.showToast(errorMessage);
    }

}
