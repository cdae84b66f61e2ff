/*
 * Parcel creator for Habit_Articles: makes an instance, passes it to ReflectEntity.writeObject,
 * then returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class Habit_ArticlesCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Habit_Articles info = new Habit_Articles();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Habit_Articles[size];
    }
}
