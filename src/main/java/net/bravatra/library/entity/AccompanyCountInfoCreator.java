/*
 * Rebuilds AccompanyCountInfo from a parcel by passing a fresh instance and the source to
 * ReflectEntity.writeObject, then returning that instance.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AccompanyCountInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        AccompanyCountInfo info = new AccompanyCountInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new AccompanyCountInfo[size];
    }
}
