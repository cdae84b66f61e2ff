/*
 * Recreates MedalsInfo from a parcel: a new instance goes through ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MedalsInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MedalsInfo info = new MedalsInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new MedalsInfo[size];
    }
}
