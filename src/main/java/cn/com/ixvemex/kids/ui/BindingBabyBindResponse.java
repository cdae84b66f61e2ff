/*
 * Handles the server reply to binding a baby by code. On success it appends the new baby id to the
 * comma-separated id list in UserInfoStore, and makes that baby the current one if none is set. It
 * then posts a message to the activity's handler: 2 when the launching intent carried
 * FROMEPERSONBABY "true", otherwise 1. A non-200 code shows the server message instead.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BindingBabyBindResponse extends StringCallback {
    final BindingBabyForCode activity;

    BindingBabyBindResponse(BindingBabyForCode activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            byte b = -1;
            if (jsonObject.optInt("code", b) == 200) {
                // Missing baby_id or relation fields default to empty strings.
                String baby_id = jsonObject.optJSONObject("data").optString("baby_id", "");
                String relation = jsonObject.optJSONObject("data").optString("relation", "");

                String sBabyIdStr = UserInfoStore.getInstance().getBabyIds();
                if (TextUtils.isEmpty(sBabyIdStr)) {
                    UserInfoStore.getInstance().setBabyIds(baby_id);
                } else {
                    // Example: stored "12,15" and new id 20 give "12,15,20". An empty store takes
                    // just "20", so no leading comma ever appears.
                    String sNewBabyIdStr = sBabyIdStr + "," + baby_id;
                    UserInfoStore.getInstance().setBabyIds(sNewBabyIdStr);
                }

                // 还没有当前宝宝时，绑定的宝宝就是当前宝宝
                if (TextUtils.isEmpty(UserInfoStore.getInstance().getBabyId())) {
                    UserInfoStore.getInstance().setBabyId(baby_id);
                    UserInfoStore.getInstance().setRelation(relation);
                }

                b = 2;
                Bundle bundle = activity.getIntent().getExtras();
                // Stays empty when the activity was started without extras. getString can also
                // return null, hence the null check below.
                String strFrist = "";

                if (bundle != null) {
                    strFrist = bundle.getString("FROMEPERSONBABY");
                }

                // Only the exact string "true" selects message 2, which hands a result back to the
                // caller. Any other value, null included, selects message 1.
                if (strFrist != null && strFrist.equals("true")) {
                    activity.handler.sendEmptyMessage(b);
                } else {
                    b = 1;
                    activity.handler.sendEmptyMessage(b);
                }
            } else {
                ToastUtils.showToast(jsonObject.optString("message", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int msg, String string) {
        super.onError(msg, string);
    }
}
