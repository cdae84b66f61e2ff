/*
 * Parcelable creator for MyHabitDetailsInfo. Each instance is built empty and passed with the
 * parcel to ReflectEntity.writeObject, and new arrays start with null slots.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyHabitDetailsInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MyHabitDetailsInfo info = new MyHabitDetailsInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new MyHabitDetailsInfo[size];
    }
}
