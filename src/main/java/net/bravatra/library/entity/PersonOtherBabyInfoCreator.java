/*
 * Parcelable creator for PersonOtherBabyInfo, which its CREATOR field uses. It builds an empty
 * instance and hands it with the parcel to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonOtherBabyInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PersonOtherBabyInfo info = new PersonOtherBabyInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PersonOtherBabyInfo[size];
    }
}
