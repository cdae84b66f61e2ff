/*
 * Gathers what the home page holds: a list of ad entries, one activity, one plan, one stage, tips,
 * scope, a plan message with its picture, and a gift list. It is a holder only, so each getter
 * returns exactly the object or list that was set, or null if none was. writeToParcel passes the
 * parcel and this instance to the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomePageInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HomePageInfo> CREATOR = new HomePageInfoCreator();
    /**
     * Lists are kept by reference; a caller editing the list it passed to setAd_data also changes
     * this object.
     */
    private ArrayList<HomePageAdDataInfo> ad_data;
    private HomePageActivityInfo activity;
    private HomePagePlanInfo plan;
    private HomePageStageInfo stage;
    private String tips;
    private String scope;
    private String plan_message;
    /**
     * Separate from plan_message; setting the message does not set or clear this picture string.
     */
    private String plan_message_pic;
    /**
     * Uses the same HabitPlanGiftInfo element type as HabitDetailsInfo's gift list, so both hold
     * one gift item shape.
     */
    private ArrayList<HabitPlanGiftInfo> gift_data;

    public HomePageInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public String getPlan_message() {
        return plan_message;
    }

    public void setPlan_message(String plan_message) {
        this.plan_message = plan_message;
    }

    public HomePageStageInfo getStage() {
        return stage;
    }

    public void setStage(HomePageStageInfo stage) {
        this.stage = stage;
    }

    public ArrayList<HabitPlanGiftInfo> getGift_data() {
        return gift_data;
    }

    public void setGift_data(ArrayList<HabitPlanGiftInfo> gift_data) {
        this.gift_data = gift_data;
    }

    public ArrayList<HomePageAdDataInfo> getAd_data() {
        return ad_data;
    }

    public void setAd_data(ArrayList<HomePageAdDataInfo> ad_data) {
        this.ad_data = ad_data;
    }

    public HomePageActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(HomePageActivityInfo activity) {
        this.activity = activity;
    }

    public HomePagePlanInfo getPlan() {
        return plan;
    }

    public void setPlan(HomePagePlanInfo plan) {
        this.plan = plan;
    }

    public String getPlan_message_pic() {
        return plan_message_pic;
    }

    public void setPlan_message_pic(String plan_message_pic) {
        this.plan_message_pic = plan_message_pic;
    }

}
