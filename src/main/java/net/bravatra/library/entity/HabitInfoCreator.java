/*
 * Recreates HabitInfo from a parcel: a new instance goes through ReflectEntity.writeObject and is
 * returned.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HabitInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HabitInfo info = new HabitInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HabitInfo[size];
    }
}
