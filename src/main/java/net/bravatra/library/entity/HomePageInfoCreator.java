/*
 * Parcel creator for HomePageInfo: makes an instance, passes it to ReflectEntity.writeObject,
 * returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HomePageInfo info = new HomePageInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HomePageInfo[size];
    }
}
