/*
 * Holds three lists of HomePageStageTaskInfo, named for the last, current and next stage, and
 * makes them Parcelable. writeToParcel passes the whole object to the inherited readObject helper
 * rather than writing each list by name. CREATOR rebuilds the object on the reading side.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomePageStageInfo extends ReflectEntity implements Parcelable {

    private ArrayList<HomePageStageTaskInfo> last_stage;
    private ArrayList<HomePageStageTaskInfo> current_stage;
    private ArrayList<HomePageStageTaskInfo> next_stage;

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are flagged in the parceled
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<HomePageStageInfo> CREATOR = new HomePageStageInfoCreator();

    /**
     * Getters return the stored list itself, not a copy, so a caller's edits change this object;
     * no initial value is given here.
     */
    public ArrayList<HomePageStageTaskInfo> getLast_stage() {
        return last_stage;
    }

    public void setLast_stage(ArrayList<HomePageStageTaskInfo> last_stage) {
        this.last_stage = last_stage;
    }

    public ArrayList<HomePageStageTaskInfo> getCurrent_stage() {
        return current_stage;
    }

    public void setCurrent_stage(ArrayList<HomePageStageTaskInfo> current_stage) {
        this.current_stage = current_stage;
    }

    public ArrayList<HomePageStageTaskInfo> getNext_stage() {
        return next_stage;
    }

    public void setNext_stage(ArrayList<HomePageStageTaskInfo> next_stage) {
        this.next_stage = next_stage;
    }
}
