/*
 * Bundles one MyInfo, one BabyData and a list of PersonOtherBabyInfo, the same fields as
 * MyAndBabyInfo, and makes them Parcelable through the inherited ReflectEntity helper and CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonBabyInfo extends ReflectEntity implements Parcelable {

    private MyInfo my_info;
    private BabyData baby_data;
    /**
     * Stored and returned as is, so a caller holding the list sees later changes made through this
     * object.
     */
    private ArrayList<PersonOtherBabyInfo> other_baby_data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No field is written by name here.
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<PersonBabyInfo> CREATOR = new PersonBabyInfoCreator();

    public MyInfo getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfo my_info) {
        this.my_info = my_info;
    }

    public ArrayList<PersonOtherBabyInfo> getOther_baby_data() {
        return other_baby_data;
    }

    public void setOther_baby_data(ArrayList<PersonOtherBabyInfo> other_baby_data) {
        this.other_baby_data = other_baby_data;
    }

    public BabyData getBaby_data() {
        return baby_data;
    }

    public void setBaby_data(BabyData baby_data) {
        this.baby_data = baby_data;
    }
}
