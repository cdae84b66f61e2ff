/*
 * Loads one blackboard record into BlackboardDetails. On code 200 it parses data into
 * blackboardInfo, shows the title bar's right image only when the stored user id equals the
 * record's user id, then calls bindData. Other codes toast the server message. Unlike its sibling
 * callbacks, it overrides onPreExecute, onError and onResponse without calling super, so the base
 * class's handling is skipped and an error appears only as a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.View;

import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.BlackboardDetailsInfo;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BlackboardDetailsResponse extends StringCallback {
    final BlackboardDetails details;

    BlackboardDetailsResponse(BlackboardDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onError(int msg, String string) {
        ToastUtils.showToast(string);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            byte b = -1;
            if (jsonObject.optInt("code", b) == 200) {
                // Fills the shared field that BlackboardImageClickListener later reads for its
                // picture lists.
                details.blackboardInfo = com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), BlackboardDetailsInfo.class);
                if (UserInfoStore.getInstance().getUserId().equals(details.blackboardInfo.getUserid())) {
                    details.setRightImageVisibility(View.VISIBLE);
                } else {
                    details.setRightImageVisibility(View.GONE);
                }
                details.bindData();
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
