/*
 * Gathers habit detail data: a count, image and status string, one deep read object, one
 * HabitDetailsPlanInfo, a gift list and a list of HabitDetailsArticlesInfo entries. It only stores
 * references, so getters hand back the same objects and lists that were set. Parcelling goes
 * through the inherited readObject, with CREATOR used to read it back.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HabitDetailsInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HabitDetailsInfo> CREATOR = new HabitDetailsInfoCreator();
    private String count;
    private String image;
    private String status;
    private HabitDetailsDeepReadInfo deep_read;
    /**
     * Single plan object, unlike the gift and article lists; null until setPlan is called.
     */
    private HabitDetailsPlanInfo plan;
    /**
     * Gift and article lists are stored as given, not copied, so a caller that keeps and edits its
     * list also edits this object's data.
     */
    private ArrayList<HabitPlanGiftInfo> gift;
    private ArrayList<HabitDetailsArticlesInfo> articles;

    public HabitDetailsInfo() {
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public HabitDetailsDeepReadInfo getDeep_read() {
        return deep_read;
    }

    public void setDeep_read(HabitDetailsDeepReadInfo deep_read) {
        this.deep_read = deep_read;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HabitDetailsPlanInfo getPlan() {
        return plan;
    }

    public void setPlan(HabitDetailsPlanInfo plan) {
        this.plan = plan;
    }

    public ArrayList<HabitPlanGiftInfo> getGift() {
        return gift;
    }

    public void setGift(ArrayList<HabitPlanGiftInfo> gift) {
        this.gift = gift;
    }

    public ArrayList<HabitDetailsArticlesInfo> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<HabitDetailsArticlesInfo> articles) {
        this.articles = articles;
    }

}
