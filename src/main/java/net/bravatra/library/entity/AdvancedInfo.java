/*
 * Parcelable description of one stage: its id, name and remarks, the steps in plan, the gift
 * entries, a tips string and a scope string. Parceling is delegated to the inherited readObject
 * helper, and reading back goes through the CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdvancedInfo extends ReflectEntity implements Parcelable {
    private String id;// 当前章级ID
    private String stage_name;// 当前章级名字
    private String stage_remark;// 当前章级备注
    private String stage_remark_2;// 当前高级名字备注
    private ArrayList<HabitPlanInfo> plan;// 练习环节
    /**
     * Like plan, this list is null until a setter or the parcel path fills it.
     */
    private ArrayList<HabitPlanGiftInfo> gift;
    private String tips;//提示语
    private String scope;
    public static final Creator<AdvancedInfo> CREATOR = new AdvancedInfoCreator();

    /**
     * The no-argument constructor leaves every field null.
     */
    public AdvancedInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }


    public String getScope() {
        return scope;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getStage_remark() {
        return stage_remark;
    }
    public void setStage_remark(String stage_remark) {
        this.stage_remark = stage_remark;
    }

    public String getStage_remark_2() {
        return stage_remark_2;
    }
    public void setStage_remark_2(String stage_remark_2) {
        this.stage_remark_2 = stage_remark_2;
    }

    /**
     * Both list getters return the stored ArrayList itself, not a copy, so edits by callers change
     * this object.
     */
    public ArrayList<HabitPlanInfo> getPlan() {
        return plan;
    }
    public void setPlan(ArrayList<HabitPlanInfo> plan) {
        this.plan = plan;
    }
    public ArrayList<HabitPlanGiftInfo> getGift() {
        return gift;
    }

    public void setGift(ArrayList<HabitPlanGiftInfo> gift) {
        this.gift = gift;
    }

}
