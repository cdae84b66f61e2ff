/*
 * Parcelable creator for TimeAxisInfo2. Each instance starts empty and is passed with the parcel
 * to ReflectEntity.writeObject, and new arrays hold nulls.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeAxisInfo2Creator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        TimeAxisInfo2 info = new TimeAxisInfo2();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new TimeAxisInfo2[size];
    }
}
