/*
 * Holds a stage string and a list of PlanItem label-and-count pairs, and parcels itself through
 * the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Habit_info extends ReflectEntity implements Parcelable {
    public static final Creator<BlackboardInfo> CREATOR = new BlackboardInfoCopyCreator();
    private String stage;
    private List<PlanItem> plan;
    public Habit_info() {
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

    /**
     * Inner, not static, class: each PlanItem is tied to a Habit_info instance and is built with
     * outer.new PlanItem(), so it cannot be created without one.
     */
    public class PlanItem {
        String label;
        /**
         * Package-private fields; count is an int that starts at 0 until setCount is called.
         */
        int count;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getLabel() {
            return label;
        }

        public int getCount() {
            return count;
        }
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setPlan(List<PlanItem> plan) {
        this.plan = plan;
    }

    public String getStage() {
        return stage;
    }

    public List<PlanItem> getPlan() {
        return plan;
    }

}
