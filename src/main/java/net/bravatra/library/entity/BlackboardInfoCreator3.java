/*
 * Builds Burse_info objects from a parcel by passing a fresh instance to
 * ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardInfoCreator3 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Burse_info info = new Burse_info();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Burse_info[size];
    }
}
