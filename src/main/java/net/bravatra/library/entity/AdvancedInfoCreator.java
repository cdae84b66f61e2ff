/*
 * Turns a parcel back into an AdvancedInfo by handing a new instance to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvancedInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        AdvancedInfo info = new AdvancedInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new AdvancedInfo[size];
    }
}
