/*
 * Handles the my-info reply for BabyCode. The JSON is parsed into MineInfo. When code is 200, the
 * baby's invite code is saved to UserInfoStore and then shown on the page; otherwise the server's
 * message is shown in a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MineInfo;
import net.bravatra.library.utils.ToastUtils;

/**
 * 宝宝邀请码：服务器上当前宝宝的邀请码
 */
class BabyCodeCallback extends StringCallback {

    final BabyCode activity;

    BabyCodeCallback(BabyCode activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        MineInfo mineInfo = JSON.parseObject(response, MineInfo.class);
        if (mineInfo.code == 200) {
            String code = mineInfo.getData().getBaby_data().getCode();
            UserInfoStore.getInstance().setBabyCode(code);
            activity.showCode(code);
        } else {
            ToastUtils.showToast(mineInfo.message);
        }
    }
}
