/*
 * Creates BlackboardDetailsMessageInfo instances from a parcel via ReflectEntity.writeObject and
 * returns a BlackboardDetailsMessageInfo-typed array from newArray.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackboardDetailsMessageInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        BlackboardDetailsMessageInfo info = new BlackboardDetailsMessageInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new BlackboardDetailsMessageInfo[size];
    }
}
