/*
 * Wraps a list of PicDataInfo2 and makes it Parcelable through the inherited ReflectEntity helper,
 * with CREATOR for the reading side.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TimeAxisInfo2 extends ReflectEntity implements Parcelable {

    private ArrayList<PicDataInfo2> data;

    /**
     * Returns the stored list itself, not a copy; no initial value is given here.
     */
    public ArrayList<PicDataInfo2> getData() {
        return data;
    }

    public void setData(ArrayList<PicDataInfo2> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<TimeAxisInfo2> CREATOR = new TimeAxisInfo2Creator();
}
