/*
 * Pairs a MyInfo with a BabyData and makes the pair Parcelable through the inherited helpers.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineMassage extends ReflectEntity implements Parcelable{
    private MyInfo my_info;
    private BabyData baby_data;

    public BabyData getBaby_data() {
        return baby_data;
    }

    public void setBaby_data(BabyData baby_data) {
        this.baby_data = baby_data;
    }

    public void setMy_info(MyInfo my_info) {
        this.my_info = my_info;
    }

    /**
     * Writes the same field as setBaby_data, so either setter name works.
     */
    public void setBabyData(BabyData baby_data) {
        this.baby_data = baby_data;
    }

    public MyInfo getMy_info() {
        return my_info;
    }

    /**
     * Returns the same field as getBaby_data.
     */
    public BabyData getBabyData() {
        return baby_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Hands this whole object to the inherited helper; no field is written here by name.
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<MineMassage>CREATOR=new MineMassageCreator();
}
