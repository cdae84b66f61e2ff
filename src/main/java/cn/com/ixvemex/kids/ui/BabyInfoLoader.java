/*
 * Handles the baby profile response for PullToZoomScrollActivity. The data object is parsed into
 * the activity's babyInfo, and its other babies are appended to otherBabyList. On code 200 the
 * user's nickname and face and the baby's fields are saved to the UserInfoStore singleton and
 * shown in the header views. The baby's face URL is displayed and also loaded as a bitmap, whose
 * result reaches the activity's handler as message 2 or 1. With no baby_id, the first other baby
 * is shown instead.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

import cn.com.ixvemex.kids.common.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

class BabyInfoLoader extends StringCallback {
    final PullToZoomScrollActivity activity;

    BabyInfoLoader(PullToZoomScrollActivity activity1, Context context)
    {
        super(context);
        activity = activity1;
    }

    public void onPreExecute()
    {
        super.onPreExecute();
    }

    public void onResponse(String s)
    {
        super.onResponse(s);
        try
        {
            JSONObject jobject = new JSONObject(s);
            // babyInfo and otherBabyList are filled before the code check, so an error response
            // carrying a data object still adds its other babies; addAll appends, so each response
            // adds to the earlier entries.
            activity.babyInfo = com.alibaba.fastjson.JSON.parseObject(jobject.optString("data"), PersonBabyInfo.class);
            if (activity.babyInfo != null) {
                activity.otherBabyList.addAll(activity.babyInfo.getOther_baby_data());
            }
            if (jobject.optInt("code", -1) != 200) {
                ToastUtils.showToast(jobject.optString("message", ""));
            } else {
                // optJSONObject returns null for an absent key, so a 200 response needs
                // data.my_info and data.baby_data objects; without them the calls below throw a
                // NullPointerException, which the JSONException handler does not catch.
                JSONObject myInfo = jobject.optJSONObject("data").optJSONObject("my_info");
                String my_info_name = myInfo.optString("nickname");
                String myfaceurl = myInfo.optString("face");
                UserInfoStore.getInstance().setNickname(my_info_name);
                UserInfoStore.getInstance().setUserFace(myfaceurl);

                JSONObject data = jobject.optJSONObject("data");
                JSONObject baby_data = data.optJSONObject("baby_data");
                String baby_id = baby_data.optString("baby_id");
                String baby_name = baby_data.optString("baby_name");
                String sex = baby_data.optString("sex");
                String birthday = baby_data.optString("birthday");
                String uid = baby_data.optString("uid");
                String relation = baby_data.optString("relation");
                String age = baby_data.optString("age");
                String star = baby_data.optString("star");
                String code = baby_data.optString("code");

                activity.extraText = baby_data.optString("face");
                // optString already gives an empty string for an absent key, so every stored field
                // is a string, possibly empty.
                UserInfoStore.getInstance().setBabyAge(StringUtils.nullToEmpty(age));
                UserInfoStore.getInstance().setBabyStar(StringUtils.nullToEmpty(star));
                UserInfoStore.getInstance().setBabyId(StringUtils.nullToEmpty(baby_id));
                UserInfoStore.getInstance().setBabyName(StringUtils.nullToEmpty(baby_name));
                UserInfoStore.getInstance().setBabySex(StringUtils.nullToEmpty(sex));
                UserInfoStore.getInstance().setBabyBirthday(StringUtils.nullToEmpty(birthday));
                UserInfoStore.getInstance().setBabyUid(StringUtils.nullToEmpty(uid));
                UserInfoStore.getInstance().setRelation(StringUtils.nullToEmpty(relation));
                UserInfoStore.getInstance().setBabyCode(StringUtils.nullToEmpty(code));
                UserInfoStore.getInstance().setBabyFace(StringUtils.nullToEmpty(activity.extraText));

                // The header views read back the values just written to the store.
                activity.babyNameView.setText(UserInfoStore.getInstance().getBabyName());
                activity.babyAgeView.setText(UserInfoStore.getInstance().getBabyAge());
                activity.constellationView.setText(UserInfoStore.getInstance().getBabyStar());

                if (!TextUtils.equals(activity.extraText, "") && activity.extraText != null) {
                    ImageLoader.getInstance().displayImage(activity.extraText, activity.babyHead);
                }
                if (!TextUtils.equals(star, "") && star != null) {
                    ImageLoader.getInstance().displayImage("drawable://" + activity.constellationIcons.get(star), activity.constellationIconView);
                }

                // Unlike the display call above, this load runs even when extraText is empty;
                // AvatarLoadListener turns its outcome into message 2 with the bitmap, or into
                // message 1.
                ImageLoader.getInstance().loadImage(activity.extraText, new AvatarLoadListener(this));

                // No own baby yet: show the first of the other babies instead
                if (StringUtils.isEmpty(baby_id) && activity.otherBabyList != null && activity.otherBabyList.size() > 0)
                    for (int i = 0; i < 1; i++) {
                        PersonOtherBabyInfo other = activity.otherBabyList.get(i);
                        // An entry with an empty baby_id or the value lastone is skipped, which
                        // leaves the own-baby values on screen.
                        if (!StringUtils.isEmpty(other.getBaby_id()) && !other.getBaby_id().equals("lastone")) {
                            activity.babyNameView.setText(other.getBaby_name());
                            activity.babyAgeView.setText(other.getAge());
                            activity.constellationView.setText(other.getStar());
                            String otherextraText = other.getFace();

                            if (!TextUtils.equals(otherextraText, "") && otherextraText != null) {
                                ImageLoader.getInstance().displayImage(otherextraText, activity.babyHead);
                            }
                            if (!TextUtils.equals(other.getStar(), "") && other.getStar() != null) {
                                ImageLoader.getInstance().displayImage("drawable://" + activity.constellationIcons.get(other.getStar()), activity.constellationIconView);
                            }
                            // Loads the other baby's face URL through OtherBabyAvatarListener, which posts
                            // the same messages 2 and 1.
                            ImageLoader.getInstance().loadImage(otherextraText, new OtherBabyAvatarListener(this));
                        }
                    }
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    /**
     * Errors go only to the base callback; nothing is shown here.
     */
    public void onError(int i, String s)
    {
        super.onError(i, s);
    }
}
