/*
 * Pairs a count string with a list of PersonMessageDataInfo and makes both Parcelable through the
 * inherited ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonMessageInfo extends ReflectEntity implements Parcelable {

    /**
     * A string set apart from data, so it need not match data.size() or any count of its entries.
     */
    private String isread_count;
    private ArrayList<PersonMessageDataInfo> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<PersonMessageInfo> CREATOR = new PersonMessageInfoCreator();

    public String getIsread_count() {
        return isread_count;
    }

    public void setIsread_count(String isread_count) {
        this.isread_count = isread_count;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<PersonMessageDataInfo> getData() {
        return data;
    }

    public void setData(ArrayList<PersonMessageDataInfo> data) {
        this.data = data;
    }
}
