/*
 * Builds Habit_Data objects from a parcel by passing a fresh instance to
 * ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Habit_Data info = new Habit_Data();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Habit_Data[size];
    }
}
