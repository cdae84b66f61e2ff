/*
 * Parcelable creator for PublishBlackboardInfo. It makes an empty instance and passes it together
 * with the parcel to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PublishBlackboardInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PublishBlackboardInfo info = new PublishBlackboardInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PublishBlackboardInfo[size];
    }
}
