/*
 * Loads the account and baby profile reply for TimeAxis. It first parses data into
 * timeAxis.babyInfo and adds its other babies to otherBabyList, whatever the code. On code 200 it
 * then stores the user's nickname and face and every baby_data field in UserInfoStore, fills the
 * name, age and constellation views, loads the head and constellation images and calls
 * loadHeadBitmap. If baby_data has no baby_id, the first other baby, unless its id is empty or
 * lastone, replaces the shown name, age, star and images; the stored values stay as they are.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

class TimeAxisInfoCallback extends StringCallback {
    final TimeAxis timeAxis;

    TimeAxisInfoCallback(TimeAxis timeAxis, Context context) {
        super(context);
        this.timeAxis = timeAxis;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String string) {
        super.onResponse(string);
        try {
            JSONObject obj = new JSONObject(string);
            timeAxis.babyInfo = com.alibaba.fastjson.JSON.parseObject(obj.optString("data"), PersonBabyInfo.class);
            if (null != timeAxis.babyInfo) {
                // The list is added to, not replaced, so each reply that reaches this line adds
                // its other babies again.
                timeAxis.otherBabyList.addAll(timeAxis.babyInfo.getOther_baby_data());
            }
            if (obj.optInt("code", -1) == 200) {
                // optJSONObject returns null for a missing key, so a 200 reply must contain data
                // and my_info here.
                JSONObject jsonObject = obj.optJSONObject("data").optJSONObject("my_info");
                String nickname = jsonObject.optString("nickname");
                String face = jsonObject.optString("face");

                UserInfoStore.getInstance().setNickname(nickname);
                UserInfoStore.getInstance().setUserFace(face);

                // baby_data must be present as well; optString gives an empty string for each
                // absent field.
                JSONObject object = obj.optJSONObject("data").optJSONObject("baby_data");
                String baby_id = object.optString("baby_id");
                String baby_name = object.optString("baby_name");
                String sex = object.optString("sex");
                String birthday = object.optString("birthday");
                String uid = object.optString("uid");
                String relation = object.optString("relation");
                String age = object.optString("age");
                String star = object.optString("star");
                String code = object.optString("code");
                timeAxis.headUrl = object.optString("face");


                // Every value goes through nullToEmpty before it is stored, and the store is
                // written before the views read name, age and star back from it.
                UserInfoStore.getInstance().setBabyAge(StringUtils.nullToEmpty(age));
                UserInfoStore.getInstance().setBabyStar(StringUtils.nullToEmpty(star));
                UserInfoStore.getInstance().setBabyId(StringUtils.nullToEmpty(baby_id));
                UserInfoStore.getInstance().setBabyName(StringUtils.nullToEmpty(baby_name));
                UserInfoStore.getInstance().setBabySex(StringUtils.nullToEmpty(sex));
                UserInfoStore.getInstance().setBabyBirthday(StringUtils.nullToEmpty(birthday));
                UserInfoStore.getInstance().setBabyUid(StringUtils.nullToEmpty(uid));
                UserInfoStore.getInstance().setBabyRelation(StringUtils.nullToEmpty(relation));
                UserInfoStore.getInstance().setBabyCode(StringUtils.nullToEmpty(code));
                UserInfoStore.getInstance().setBabyFace(StringUtils.nullToEmpty(timeAxis.headUrl));

                timeAxis.babyNameView.setText(UserInfoStore.getInstance().getBabyName());
                timeAxis.babyAgeView.setText(UserInfoStore.getInstance().getBabyAge());
                timeAxis.constellationView.setText(UserInfoStore.getInstance().getBabyStar());

                // The head image is requested only for a non-empty URL.
                if (!TextUtils.equals(timeAxis.headUrl, "") && null != timeAxis.headUrl) {
                    ImageLoader.getInstance().displayImage(timeAxis.headUrl, timeAxis.headView);
                }
                if (!TextUtils.equals(star, "") && null != star) {
                    ImageLoader.getInstance().displayImage("drawable://" + timeAxis.constellationIcons.get(star), timeAxis.constellationIconView);
                }
                // loadHeadBitmap gets headUrl whether or not it is empty.
                timeAxis.loadHeadBitmap(timeAxis.headUrl);

                // Fallback when the account's own baby has no id: only the first other baby is
                // checked. For example, a list whose first entry has id lastone changes nothing.
                if (StringUtils.isEmpty(baby_id)) {
                    if (null != timeAxis.otherBabyList && timeAxis.otherBabyList.size() > 0) {
                        PersonOtherBabyInfo babyInfo = timeAxis.otherBabyList.get(0);
                        if (!StringUtils.isEmpty(babyInfo.getBaby_id()) && !babyInfo.getBaby_id().equals("lastone")) {
                            timeAxis.babyNameView.setText(babyInfo.getBaby_name());
                            timeAxis.babyAgeView.setText(babyInfo.getAge());
                            timeAxis.constellationView.setText(babyInfo.getStar());
                            String babyFace = babyInfo.getFace();
                            if (!TextUtils.equals(babyFace, "") && null != babyFace) {
                                ImageLoader.getInstance().displayImage(babyFace, timeAxis.headView);
                            }
                            if (!TextUtils.equals(babyInfo.getStar(), "") && null != babyInfo.getStar()) {
                                ImageLoader.getInstance().displayImage("drawable://" + timeAxis.constellationIcons.get(babyInfo.getStar()), timeAxis.constellationIconView);
                            }
                            // loadHeadBitmap is called a second time, now with the other baby's
                            // face URL.
                            timeAxis.loadHeadBitmap(babyFace);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // An error toasts the message after the base handling and leaves the profile state
        // unchanged.
        super.onError(errorNo, strMsg);

        ToastUtils.showToast(strMsg);

    }
}
