/*
 * Rebuilds HabitDetailsArticlesInfo objects from a Parcel for Android's Parcelable machinery. Each
 * interface method forwards to a typed helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HabitDetailsArticlesCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readArticlesInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newArticlesArray(i);
    }

    public HabitDetailsArticlesInfo readArticlesInfo(Parcel in) {
        // Starts from an empty instance, then ReflectEntity.writeObject fills it from the parcel
        // in place.
        HabitDetailsArticlesInfo info = new HabitDetailsArticlesInfo();
        ReflectEntity.writeObject(in, info);
        return info;
    }

    public HabitDetailsArticlesInfo[] newArticlesArray(int size) {
        return new HabitDetailsArticlesInfo[size];
    }
}
