/*
 * Loads the user's own baby and other babies and fills the baby picker on PublishAccompanyRecord.
 * On code 200 it parses data into myBabyInfo. It appends a SwitchBabyData for the own baby when
 * that baby has an id, then one for each other baby. It then finds the entry whose id equals
 * selectedBabyId, makes it currentBaby, shows its avatar, name and age, and marks it selected in
 * babyAdapter. dismissLoading runs on every reply and error.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.MyAndBabyInfo;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.entity.SwitchBabyData;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BabyInfoCallback2 extends StringCallback {
    final PublishAccompanyRecord record;

    BabyInfoCallback2(PublishAccompanyRecord record, Context context)
    {
      super(context);
      this.record=record;
    }

    @Override
    public void onError(int code, String error) {
        // An error only closes the loading state; no message is shown.
        record.dismissLoading();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        record.dismissLoading();
        try {
            JSONObject json = new JSONObject(response);
            int Code = json.optInt("code", -1);
            if(Code == 200)
            {
                record.myBabyInfo = com.alibaba.fastjson.JSON.parseObject(json.optString("data"),MyAndBabyInfo.class);
                // The parse result is checked because a missing or empty "data" leaves nothing to
                // read.
                if(record.myBabyInfo != null)
                {
                    // The own baby is added first, so it sits ahead of the other babies in
                    // babyItems.
                    if(record.myBabyInfo.getBaby_data()!=null&&!TextUtils.isEmpty(record.myBabyInfo.getBaby_data().getBaby_id()))
                    {
                        SwitchBabyData data = new SwitchBabyData();
                        data.setBaby_id(StringUtils.nullToEmpty(record.myBabyInfo.getBaby_data().getBaby_id()));
                        data.setBaby_name(StringUtils.nullToEmpty(record.myBabyInfo.getBaby_data().getBaby_name()));
                        data.setAge(StringUtils.nullToEmpty(record.myBabyInfo.getBaby_data().getAge()));
                        data.setFace(StringUtils.nullToEmpty(record.myBabyInfo.getBaby_data().getFace()));
                        // babyItems is appended to, not cleared, so any entries already in it stay
                        // in front.
                        record.babyItems.add(data);
                    }
                    if(record.myBabyInfo.getOther_baby_data() != null)
                    {
                        // Other babies follow in the order the server lists them.
                        for(PersonOtherBabyInfo info : record.myBabyInfo.getOther_baby_data())
                        {
                            SwitchBabyData babyData = new SwitchBabyData();
                            babyData.setBaby_id(StringUtils.nullToEmpty(info.getBaby_id()));
                            babyData.setBaby_name(StringUtils.nullToEmpty(info.getBaby_name()));
                            babyData.setAge(StringUtils.nullToEmpty(info.getAge()));
                            babyData.setFace(StringUtils.nullToEmpty(info.getFace()));
                            record.babyItems.add(babyData);
                        }
                    }

                    // The first match wins and the loop stops; if none match, currentBaby and the
                    // adapter's selection are left as they were.
                    for (int i = 0 ;i < record.babyItems.size();i++)
                    {

                        // E.g. with the own baby "a" and others "b" and "c", a selectedBabyId of
                        // "b" selects index 1.
                        if(record.babyItems.get(i).getBaby_id().equals(record.selectedBabyId))
                        {
                            record.currentBaby = record.babyItems.get(i);
                            ImageLoader.getInstance().displayImage(StringUtils.nullToEmpty(record.currentBaby.getFace()),record.babyAvatar);
                            record.babyNameView.setText(StringUtils.nullToEmpty(record.currentBaby.getBaby_name()));
                            record.babyAgeView.setText(StringUtils.nullToEmpty(record.currentBaby.getAge()));
                            record.babyAdapter.setSelectedIndex(i);
                            break;
                        }
                    }
                    // The adapter is refreshed even when nothing matched, so the newly added
                    // entries still appear.
                    record.babyAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                ToastUtils.showToast(json.optString("message",""));
                if(null!=record.loadingDialog)
                {
                    record.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(null!=record.loadingDialog)
            {
                record.loadingDialog.dismiss();
            }
        }
    }
}
