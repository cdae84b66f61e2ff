/*
 * Creates BlackboardDetailsInfo instances from a parcel via ReflectEntity.writeObject and returns
 * a BlackboardDetailsInfo-typed array from newArray.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardDetailsInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        BlackboardDetailsInfo info = new BlackboardDetailsInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new BlackboardDetailsInfo[size];
    }
}
