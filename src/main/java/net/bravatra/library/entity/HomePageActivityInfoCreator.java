/*
 * Parcel creator for HomePageActivityInfo: makes an instance, passes it to
 * ReflectEntity.writeObject, then returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageActivityInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HomePageActivityInfo info = new HomePageActivityInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HomePageActivityInfo[size];
    }
}
