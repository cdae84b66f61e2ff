/*
 * Parcelable creator for MyMedalsInfo. It builds an empty instance and hands it, with the parcel,
 * to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MyMedalsInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MyMedalsInfo info = new MyMedalsInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new MyMedalsInfo[size];
    }
}
