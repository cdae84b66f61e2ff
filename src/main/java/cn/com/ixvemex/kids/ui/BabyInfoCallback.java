/*
 * Handles the baby-profile response for PersonTimeAxis. It parses "data" into axis.babyInfo and
 * appends its other babies to axis.otherBabyList; on code 200 it copies the own profile and
 * current baby fields into the UserInfoStore singleton and refreshes the header texts, avatar and
 * constellation icon. The avatar URL is also fetched as a bitmap, and HeadImageLoadListener or
 * OtherBabyImageLoadListener hands that bitmap (message 2) or the failure (message 1) to
 * axis.handler, which builds the blurred header background. When the response has no current baby
 * id, the header shows the first other baby instead.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

class BabyInfoCallback extends StringCallback {
    final PersonTimeAxis axis;

    BabyInfoCallback(PersonTimeAxis axis, Context context) {
        super(context);
        this.axis = axis;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // babyInfo and otherBabyList are filled before the code check, so a non-200 response
            // that carries "data" still sets them; otherBabyList is only appended to here, so each
            // response adds to what earlier ones left.
            axis.babyInfo = JSON.parseObject(
                    jsonObject.optString("data"), PersonBabyInfo.class);
            if (axis.babyInfo != null
                    && axis.babyInfo.getOther_baby_data() != null) {
                axis.otherBabyList.addAll(axis.babyInfo
                        .getOther_baby_data());
            }
            // Only a 200 response touches UserInfoStore and the header views; any other code
            // leaves the stored profile as it was.
            if (jsonObject.optInt("code", -1) == 200) {
                JSONObject myInfoObj = jsonObject
                        .optJSONObject("data").optJSONObject(
                                "my_info");
                String selfNick = myInfoObj.optString("nickname");
                String selfIcon = myInfoObj.optString("face");

                UserInfoStore.getInstance().setNickname(selfNick);
                UserInfoStore.getInstance().setUserFace(selfIcon);

                JSONObject babyObject = jsonObject
                        .optJSONObject("data")
                        .optJSONObject("baby_data");
                String babyId = babyObject.optString("baby_id");
                String babyName = babyObject.optString("baby_name");
                String babySex = babyObject.optString("sex");
                String babyBirthday = babyObject.optString("birthday");
                String uid = babyObject.optString("uid");
                String relation = babyObject.optString("relation");
                String age = babyObject.optString("age");
                String star = babyObject.optString("star");
                String code = babyObject.optString("code");
                axis.babyFace = babyObject.optString("face");

                // 存入本地
                UserInfoStore.getInstance().setBabyAge(
                        StringUtils.nullToEmpty(age));
                UserInfoStore.getInstance().setBabyStar(
                        StringUtils.nullToEmpty(star));
                UserInfoStore.getInstance().setBabyId(
                        StringUtils.nullToEmpty(babyId));
                UserInfoStore.getInstance().setBabyName(
                        StringUtils.nullToEmpty(babyName));
                UserInfoStore.getInstance().setBabySex(
                        StringUtils.nullToEmpty(babySex));
                UserInfoStore.getInstance().setBabyBirthday(
                        StringUtils.nullToEmpty(babyBirthday));
                UserInfoStore.getInstance().setBabyUid(
                        StringUtils.nullToEmpty(uid));
                UserInfoStore.getInstance().setRelation(
                        StringUtils.nullToEmpty(relation));
                // 存入code
                UserInfoStore.getInstance().setBabyCode(
                        StringUtils.nullToEmpty(code));
                UserInfoStore.getInstance().setBabyFace(
                        StringUtils.nullToEmpty(axis.babyFace));

                // 刷新宝宝信息
                axis.babyNameText.setText(UserInfoStore
                        .getInstance().getBabyName());
                axis.babyAgeText.setText(UserInfoStore.getInstance()
                        .getBabyAge());
                axis.constellationText.setText(UserInfoStore
                        .getInstance().getBabyStar());
                // 刷新宝宝头像
                if (!TextUtils.equals(axis.babyFace, "")
                        && axis.babyFace != null) {
                    ImageLoader.getInstance().displayImage(
                            axis.babyFace, axis.babyHead);
                }
                // constellationIcons maps the star text to a drawable resource id, which the image
                // loader reads through its drawable scheme; a star mapped to id N loads that
                // resource N into constellationIcon.
                if (!TextUtils.equals(star, "") && star != null) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://"
                                    + axis.constellationIcons
                                    .get(star),
                            axis.constellationIcon);
                }
                // This second load fetches the avatar as a bitmap rather than into a view;
                // HeadImageLoadListener sends it to axis.handler, which turns it into the blurred
                // header background.
                ImageLoader.getInstance().loadImage(
                        axis.babyFace,
                        new HeadImageLoadListener(this));
                // With no current baby id and at least one other baby, the first other baby fills
                // the header, unless its id is empty or the "lastone" marker, in which case the
                // header keeps the values just stored.
                if (StringUtils.isEmpty(babyId)
                        && axis.otherBabyList != null
                        && axis.otherBabyList.size() > 0) {
                    PersonOtherBabyInfo tempInfo = axis.otherBabyList
                            .get(0);
                    if (!StringUtils.isEmpty(tempInfo.getBaby_id())
                            && !tempInfo.getBaby_id().equals(
                            "lastone")) {
                        axis.babyNameText.setText(tempInfo
                                .getBaby_name());
                        axis.babyAgeText.setText(tempInfo
                                .getAge());
                        axis.constellationText.setText(tempInfo
                                .getStar());

                        String faceUrl = tempInfo.getFace();
                        if (!TextUtils.equals(faceUrl, "")
                                && faceUrl != null) {
                            ImageLoader.getInstance().displayImage(
                                    faceUrl, axis.babyHead);
                        }
                        if (!TextUtils.equals(
                                tempInfo.getStar(), "")
                                && tempInfo.getStar() != null) {
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "drawable://"
                                                    + axis.constellationIcons
                                                    .get(tempInfo.getStar()),
                                            axis.constellationIcon);
                        }
                        // Same bitmap hand-off as for the own baby, through
                        // OtherBabyImageLoadListener, so the header background follows the baby
                        // actually shown.
                        ImageLoader.getInstance().loadImage(
                                faceUrl,
                                new OtherBabyImageLoadListener(this));
                    }
                }

            }

        } catch (JSONException e) {
            // A malformed body only prints the stack trace; the header and store keep whatever was
            // set before the exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
    }
}
