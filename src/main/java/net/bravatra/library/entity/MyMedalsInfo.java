/*
 * Holds a pid and a tips string and makes them Parcelable through the inherited ReflectEntity
 * helpers, with CREATOR for the reading side.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的勋章
 */
public class MyMedalsInfo extends ReflectEntity implements Parcelable{

    private String pid;
    private String tips;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Hands this whole object to the inherited helper instead of writing pid and tips by name.
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<MyMedalsInfo>CREATOR=new MyMedalsInfoCreator();

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPid() {
        return pid;
    }

    public String getTips() {
        return tips;
    }
}
