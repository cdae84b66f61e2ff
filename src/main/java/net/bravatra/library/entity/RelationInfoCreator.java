/*
 * Parcelable creator for RelationInfo. It builds an empty instance and hands it, with the parcel,
 * to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class RelationInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        RelationInfo info = new RelationInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new RelationInfo[size];
    }
}
