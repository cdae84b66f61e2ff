/*
 * Parcel creator for HomePageStageInfo: makes an instance, passes it to ReflectEntity.writeObject,
 * returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageStageInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        HomePageStageInfo info = new HomePageStageInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new HomePageStageInfo[size];
    }
}
