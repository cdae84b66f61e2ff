/*
 * Holds one habit plan as five strings, pid, name, cycle_times, cycle_time and status, each with a
 * setter and getter. Parcelling goes through the inherited readObject, and CREATOR reads it back.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HabitPlanInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HabitPlanInfo> CREATOR = new HabitPlanInfoCreator();
    private String pid;
    private String plan_name;
    /**
     * cycle_times and cycle_time are two separate fields that differ by one letter; setting one
     * leaves the other unchanged, so pick the accessor carefully.
     */
    private String cycle_times;
    private String cycle_time;
    private String status;
    public HabitPlanInfo() {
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getCycle_time() {
        return cycle_time;
    }

    public void setCycle_time(String cycle_time) {
        this.cycle_time = cycle_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
