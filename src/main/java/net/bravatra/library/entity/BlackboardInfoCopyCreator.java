/*
 * Builds Habit_info objects from a parcel by passing a fresh instance to
 * ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardInfoCopyCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Habit_info info = new Habit_info();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Habit_info[size];
    }
}
