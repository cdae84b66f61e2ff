/*
 * Handles the baby list reply for PersonAccompany. It appends the primary baby, then the other
 * babies, to babyList and refreshes babyAdapter. On first load it also selects the first baby,
 * shows its details and requests that week's data. fastjson maps the data object to a
 * PersonBabyInfo, and org.json reads the code and message. The activity's babyList, babyAdapter
 * and non-empty weekDates must exist before the reply arrives.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.BabyData;
import net.bravatra.library.entity.PersonBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PersonBabyInfoCallback extends StringCallback {
    final PersonAccompany activity;

    PersonBabyInfoCallback(PersonAccompany activity, Context context) {
        super(context);
        this.activity = activity;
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
            // Any code other than 200, including -1 for a missing code, ends at the message toast.
            if (jsonObject.optInt("code", -1) == 200) {
                this.activity.babyInfo = com.alibaba.fastjson.JSON.parseObject(jsonObject.optString("data"), PersonBabyInfo.class);
                BabyData babyData = this.activity.babyInfo.getBaby_data();
                // The primary baby counts only with a non-empty id. It is copied into the
                // PersonOtherBabyInfo type so the adapter sees one item type, with the primary
                // first.
                if (!(babyData == null || StringUtils.isEmpty(babyData.getBaby_id()))) {
                    PersonOtherBabyInfo info = new PersonOtherBabyInfo();
                    info.setBaby_id(babyData.getBaby_id());
                    info.setBaby_name(babyData.getBaby_name());
                    info.setFace(babyData.getFace());
                    this.activity.babyList.add(info);
                }
                // Nothing is cleared first, so earlier entries remain ahead of the new ones.
                this.activity.babyList.addAll(this.activity.babyInfo.getOther_baby_data());
                this.activity.babyAdapter.notifyDataSetChanged();
                // The initial selection runs only while dataReady is false. Example: with no
                // primary and two other babies, index 0 is the first of the others.
                if (!this.activity.dataReady && this.activity.babyList != null && this.activity.babyList.size() > 0) {
                    PersonOtherBabyInfo itemInfo = this.activity.babyList.get(0);
                    this.activity.babyId = itemInfo.getBaby_id();
                    // The header shows the first and last entries of weekDates as the range of the
                    // selected week.
                    this.activity.showBabyInfo(itemInfo.getFace(), itemInfo.getBaby_name(), this.activity.weekDates[0], this.activity.weekDates[this.activity.weekDates.length - 1]);
                    this.activity.currentDate = this.activity.formatWeekDate(0);
                    // currentDate is rebuilt from offset 0 and parsed back, and only its first
                    // date is passed to loadWeekData.
                    String[] weekDates = this.activity.parseWeekDates(this.activity.currentDate);
                    // Week data is requested only with a valid date and a non-empty baby id;
                    // otherwise the header is shown without loading.
                    if (weekDates != null && weekDates.length > 0 && !StringUtils.isEmpty(itemInfo.getBaby_id())) {
                        this.activity.loadWeekData(itemInfo.getBaby_id(), weekDates[0]);
                        return;
                    }
                    return;
                }
                return;
            }
            ToastUtils.showToast(jsonObject.optString("message", ""));
        } catch (JSONException e) {
            // A malformed reply is only logged, and the activity state stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int type, String message) {
        super.onError(type, message);
    }
}
