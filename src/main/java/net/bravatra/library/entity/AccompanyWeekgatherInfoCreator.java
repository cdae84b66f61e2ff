/*
 * Creates AccompanyWeekgatherInfo objects from a parcel through ReflectEntity.writeObject and
 * returns arrays typed to that class.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AccompanyWeekgatherInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        AccompanyWeekgatherInfo info = new AccompanyWeekgatherInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new AccompanyWeekgatherInfo[size];
    }
}
