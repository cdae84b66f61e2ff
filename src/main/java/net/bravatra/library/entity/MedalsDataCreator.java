/*
 * Recreates MedalsData from a parcel: a new instance goes through ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MedalsDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MedalsData info = new MedalsData();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new MedalsData[size];
    }
}
