/*
 * Parcelable creator that rebuilds a FamilyListInfo. It default-constructs the object, then
 * ReflectEntity.writeObject fills its declared non-static fields from the parcel in field-name
 * order. The parcel must therefore hold its values in that same order.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator
 */
final class FamilyListInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFamilyListInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFamilyListInfoArray(size);
    }

    public FamilyListInfo readFamilyListInfo(Parcel source) {
        FamilyListInfo info = new FamilyListInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    /**
     * Only allocates the array; every slot stays null.
     */
    public FamilyListInfo[] newFamilyListInfoArray(int size) {
        return new FamilyListInfo[size];
    }
}
