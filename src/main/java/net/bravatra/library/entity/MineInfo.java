/*
 * Wraps a MineMassage payload with a public code and message, and makes the whole Parcelable.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MineInfo extends ReflectEntity implements Parcelable{

    /**
     * Public with no accessors, unlike data, so callers read and write it directly.
     */
    public int code;
    public String message;
    private MineMassage data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<MineInfo>CREATOR=new MineInfoCreator();

    public void setData(MineMassage data) {
        this.data = data;
    }

    public MineMassage getData() {
        return data;
    }
}
