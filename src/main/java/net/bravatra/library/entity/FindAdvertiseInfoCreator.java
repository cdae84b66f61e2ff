/*
 * Creator that restores a FindAdvertiseInfo from a parcel. It starts from a default instance and
 * assigns its declared non-static fields, sorted by name, one parcel value each.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator
 */
final class FindAdvertiseInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFindAdvertiseInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFindAdvertiseInfoArray(size);
    }

    public FindAdvertiseInfo readFindAdvertiseInfo(Parcel source) {
        FindAdvertiseInfo info = new FindAdvertiseInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    /**
     * newArray only allocates; the array's slots stay null until filled.
     */
    public FindAdvertiseInfo[] newFindAdvertiseInfoArray(int size) {
        return new FindAdvertiseInfo[size];
    }
}
