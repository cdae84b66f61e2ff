/*
 * Syncs the current baby's and the user's details into PersonBaby and UserInfoStore. Before the
 * code is checked, the reply's data is parsed with fastjson into currentBabyInfo, its
 * other_baby_data is appended to otherBabies, a placeholder with baby_id "lastone" is added at the
 * end and the grid is refreshed. On code 200, my_info and baby_data are copied into the store and
 * into the name, age, constellation and head image views. If baby_id is empty, the first other
 * baby is shown instead when it is a real entry.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步baby 返回回调
 */
class BabyInfoResponseHandler extends StringCallback {
    /**
     * The screen whose list, grid adapter, text views and head image this callback fills.
     */
    final PersonBaby baby;

    BabyInfoResponseHandler(PersonBaby personBaby, Context context) {
        super(context);
        this.baby = personBaby;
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
            // Runs before the code check, so a failing reply still reaches the list steps below.
            baby.currentBabyInfo = JSON.parseObject(jsonObj.optString("data"), PersonBabyInfo.class);
            if (baby.currentBabyInfo != null)
                baby.otherBabies.addAll(baby.currentBabyInfo.getOther_baby_data());
            // The "lastone" entry is appended on every parsed reply, failures included, and is
            // skipped below when choosing which baby to show.
            PersonOtherBabyInfo ob = new PersonOtherBabyInfo();
            ob.setBaby_id("lastone");
            baby.otherBabies.add(ob);
            baby.gridAdapter.notifyDataSetChanged();
            if (jsonObj.optInt("code", -1) == 200) {
                JSONObject userJson = jsonObj.optJSONObject("data").optJSONObject("my_info");
                String nickname = userJson.optString("nickname");
                String face = userJson.optString("face");
                UserInfoStore.getInstance().setNickname(nickname);
                UserInfoStore.getInstance().setFace(face);
                //将孩子信息同步到本地
                JSONObject dataJson = jsonObj.optJSONObject("data").optJSONObject("baby_data");
                String baby_id = dataJson.optString("baby_id");
                String baby_name = dataJson.optString("baby_name");
                String sex = dataJson.optString("sex");
                String birthday = dataJson.optString("birthday");
                String uid = dataJson.optString("uid");
                String relation = dataJson.optString("relation");
                String age = dataJson.optString("age");
                String star = dataJson.optString("star");
                String code = dataJson.optString("code");
                // babyId receives the baby's face image address, not its id; that address is
                // stored as the baby face and loaded into headImage.
                baby.babyId = dataJson.optString("face");
                // nullToEmpty guards each stored value; optString already returns "" for a missing
                // key.
                UserInfoStore.getInstance().setBabyAge(StringUtils.nullToEmpty(age));
                UserInfoStore.getInstance().setBabyStar(StringUtils.nullToEmpty(star));
                UserInfoStore.getInstance().setBabyId(StringUtils.nullToEmpty(baby_id));
                UserInfoStore.getInstance().setBabyName(StringUtils.nullToEmpty(baby_name));
                UserInfoStore.getInstance().setBabySex(StringUtils.nullToEmpty(sex));
                UserInfoStore.getInstance().setBabyBirthday(StringUtils.nullToEmpty(birthday));
                UserInfoStore.getInstance().setBabyUid(StringUtils.nullToEmpty(uid));
                UserInfoStore.getInstance().setRelation(StringUtils.nullToEmpty(relation));
                UserInfoStore.getInstance().setBabyCode(StringUtils.nullToEmpty(code));
                UserInfoStore.getInstance().setBabyFace(StringUtils.nullToEmpty(baby.babyId));
                // The views are filled from the store after the writes, so they show the values
                // just saved.
                baby.nameText.setText(UserInfoStore.getInstance().getBabyName());
                baby.ageText.setText(UserInfoStore.getInstance().getBabyAge());
                baby.constellationText.setText(UserInfoStore.getInstance().getBabyStar());
                // An empty face leaves the previous head image in place.
                if (!(TextUtils.equals(baby.babyId, "") || baby.babyId == null)) {
                    ImageLoader.getInstance().displayImage(baby.babyId, baby.headImage);
                }
                //如果已经解绑了，显示其他宝宝
                if (StringUtils.isEmpty(baby_id)
                        && baby.otherBabies != null
                        && baby.otherBabies.size() > 0) {
                    PersonOtherBabyInfo otherBaby = baby.otherBabies.get(0);
                    if (!StringUtils.isEmpty(otherBaby.getBaby_id()) && !otherBaby.getBaby_id().equals("lastone")) {
                        baby.nameText.setText(otherBaby.getBaby_name());
                        baby.ageText.setText(otherBaby.getAge());
                        baby.constellationText.setText(otherBaby.getStar());
                        String face_ = otherBaby.getFace();
                        if (!(TextUtils.equals(face_, "") || face_ == null))
                            ImageLoader.getInstance().displayImage(face_, baby.headImage);
                    }
                }
            } else
                ToastUtils.showToast(jsonObj.optString("message", ""));
        } catch (JSONException e) {
            // Only the JSONObject constructor throws this, before anything is changed, so bad JSON
            // leaves the list, store and views untouched.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
    }
}
