/*
 * Holds one plan inside HabitDetailsInfo: id, sid, name, cycle_times and a teacher tip, all
 * strings with plain setters and getters. It parcels through the inherited readObject and is
 * rebuilt by CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HabitDetailsPlanInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HabitDetailsPlanInfo> CREATOR = new HabitDetailsPlanInfoCreator();
    private String id;
    private String sid;
    private String plan_name;
    /**
     * cycle_times is text; no parsing happens here, so a caller counting cycles must convert it
     * and handle null.
     */
    private String cycle_times;
    private String teacher_tips;
    public HabitDetailsPlanInfo() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getCycle_times() {
        return cycle_times;
    }

    public void setCycle_times(String cycle_times) {
        this.cycle_times = cycle_times;
    }

    public String getTeacher_tips() {
        return teacher_tips;
    }

    public void setTeacher_tips(String teacher_tips) {
        this.teacher_tips = teacher_tips;
    }

}
