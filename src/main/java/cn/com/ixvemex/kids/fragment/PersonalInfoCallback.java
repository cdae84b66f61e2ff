/*
 * Loads the parent and baby profile: on code 200 it reads data.my_info and data.baby_data, copies
 * each value into UserInfoStore, keeps names and avatar addresses on the personal screen, shows
 * both names and then calls loadAvatars. A non-200 code or an HTTP error shows a toast; bad JSON
 * is only printed.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Context;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoCallback extends StringCallback {
    private final HomePersonal personal;

    PersonalInfoCallback(HomePersonal personal, Context context) {
        super(context);
        this.personal = personal;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String json) {
        super.onResponse(json);
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 200) {
                JSONObject data = obj.optJSONObject("data");
                // data must contain both my_info and baby_data objects; optJSONObject yields null
                // when one is absent, and the next call on it would then throw.
                JSONObject myInfo = data.optJSONObject("my_info");
                // The nickname is kept in the field uploadKey, which the mother name view also
                // shows below.
                personal.uploadKey = myInfo.optString("nickname");
                personal.motherAvatarUrl = myInfo.optString("face");
                UserInfoStore.getInstance().setNickname(personal.uploadKey);
                UserInfoStore.getInstance().setFace(personal.motherAvatarUrl);


                JSONObject babyData = data.optJSONObject("baby_data");
                String babyId = babyData.optString("baby_id");
                // lastImageUrl holds the baby's name here, which the child name view shows.
                personal.lastImageUrl = babyData.optString("baby_name");
                String sex = babyData.optString("sex");
                String babyBirthday = babyData.optString("birthday");
                String babyUid = babyData.optString("uid");
                String babyRelation = babyData.optString("relation");
                // code_ is the baby's own code field, kept apart from the reply's code above.
                String code_ = babyData.optString("code");
                personal.babyAvatarUrl = babyData.optString("face");

                UserInfoStore.getInstance().setBabyId(babyId);
                UserInfoStore.getInstance().setBabyName(personal.lastImageUrl);
                UserInfoStore.getInstance().setBabySex(sex);
                UserInfoStore.getInstance().setBabyBirthday(babyBirthday);
                UserInfoStore.getInstance().setBabyUid(babyUid);
                UserInfoStore.getInstance().setBabyRelation(babyRelation);
                UserInfoStore.getInstance().setBabyCode(code_);
                UserInfoStore.getInstance().setBabyFace(personal.babyAvatarUrl);
                // Names are shown only after every value is stored, and loadAvatars runs last,
                // once both avatar addresses are set.
                personal.motherNameView.setText(personal.uploadKey);
                personal.childNameView.setText(personal.lastImageUrl);
                personal.loadAvatars();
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
