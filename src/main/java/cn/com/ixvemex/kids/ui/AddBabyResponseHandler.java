/*
 * Handles the server reply to adding a baby. On code 200 it stores the returned baby_id, relation
 * and code in UserInfoStore, together with the name, birthday and gender the caller already holds,
 * and then posts message 1 to the AddBaby handler. Any other code shows the server message as a
 * toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加宝宝返回回调
 */
class AddBabyResponseHandler extends StringCallback {
    /**
     * The AddBaby screen; its gender field and handler are read only when the reply succeeds.
     */
    final AddBaby addBaby;
    final String babyName;
    /**
     * Saved to the store as decimal text, e.g. 1500000000 is saved as "1500000000".
     */
    final long birthday;

    AddBabyResponseHandler(AddBaby addBaby, Context context, String babyName, long birthday) {
        super(context);
        this.addBaby = addBaby;
        this.babyName = babyName;
        this.birthday = birthday;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String s) {
        super.onResponse(s);
        try {
            JSONObject jsonObj = new JSONObject(s);
            if (jsonObj.optInt("code", -1) == 200) {
                // optJSONObject returns null when "data" is absent, so these three reads expect
                // every success reply to carry a data object.
                String baby_id = jsonObj.optJSONObject("data").optString("baby_id", "");
                String relation = jsonObj.optJSONObject("data").optString("relation", "");
                String code = jsonObj.optJSONObject("data").optString("code", "");
                UserInfoStore.getInstance().setBabyId(baby_id);
                UserInfoStore.getInstance().setRelation(relation);
                UserInfoStore.getInstance().setBabyCode(code);
                UserInfoStore.getInstance().setBabyName(babyName);
                UserInfoStore.getInstance().setBabyBirthday("" + birthday);
                UserInfoStore.getInstance().setBabySex("" + addBaby.gender);
                // Posted only after all six store writes, so whatever handles message 1 already
                // finds the new baby in the store.
                addBaby.handler.sendEmptyMessage(1);
            } else
                ToastUtils.showToast(jsonObj.optString("message", ""));
        } catch (JSONException e) {
            // With an unparseable reply nothing is stored and no message is posted.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
    }
}
