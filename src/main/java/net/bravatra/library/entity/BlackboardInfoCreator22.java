/*
 * Builds BlackboardInfo objects from a parcel by passing a fresh instance to
 * ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardInfoCreator22 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        BlackboardInfo info = new BlackboardInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new BlackboardInfo[size];
    }
}
