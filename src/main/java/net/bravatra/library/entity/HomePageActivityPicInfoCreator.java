/*
 * Parcel creator for HomePageActivityPicInfo: makes an instance, passes it to
 * ReflectEntity.writeObject, then returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageActivityPicInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HomePageActivityPicInfo info = new HomePageActivityPicInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HomePageActivityPicInfo[size];
    }
}
