/*
 * Holds one habit plan group: pid, plan name, status, id, stage name and a List of Habit_Articles.
 * Accessors only store and return values, and the articles list is kept by reference.
 * writeToParcel hands the parcel and this instance to the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Habit_Data extends ReflectEntity implements Parcelable {
    public static final Creator<BlackboardInfo> CREATOR = new BlackboardInfoCreator();
    /**
     * pid's accessors appear before its field; Java lets a method use a field declared later in
     * the class, so this order has no effect.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    private String pid;
    private String plan_name;
    private String status;
    private String id;
    private String stage_name;
    /**
     * Declared as List rather than ArrayList, so setArticles accepts any List implementation and
     * getArticles returns that same object.
     */
    private List<Habit_Articles> articles;
    public Habit_Data() {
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

    public void setArticles(List<Habit_Articles> articles) {
        this.articles = articles;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Habit_Articles> getArticles() {
        return articles;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getId() {
        return id;
    }

    public String getStage_name() {
        return stage_name;
    }

}
