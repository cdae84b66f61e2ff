/*
 * Bundles one MyInfo, one BabyData and a list of PersonOtherBabyInfo, and makes them Parcelable.
 * It does so by passing itself to the inherited ReflectEntity helper, with CREATOR doing the
 * reverse.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyAndBabyInfo extends ReflectEntity implements Parcelable {

    private MyInfo my_info;
    private BabyData baby_data;
    /**
     * A list of further PersonOtherBabyInfo entries beside baby_data; the getter and setter hand
     * the list over as is, with no copy.
     */
    private ArrayList<PersonOtherBabyInfo> other_baby_data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<MyAndBabyInfo> CREATOR = new MyAndBabyInfoCreator();

    public MyInfo getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfo my_info) {
        this.my_info = my_info;
    }

    public BabyData getBaby_data() {
        return baby_data;
    }

    public void setBaby_data(BabyData baby_data) {
        this.baby_data = baby_data;
    }

    public ArrayList<PersonOtherBabyInfo> getOther_baby_data() {
        return other_baby_data;
    }

    public void setOther_baby_data(ArrayList<PersonOtherBabyInfo> other_baby_data) {
        this.other_baby_data = other_baby_data;
    }
}
