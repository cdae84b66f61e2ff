/*
 * Parcelable creator for PersonBabyInfo. Each instance starts empty and is passed with the parcel
 * to ReflectEntity.writeObject, and new arrays hold nulls.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonBabyInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PersonBabyInfo info = new PersonBabyInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PersonBabyInfo[size];
    }
}
