/*
 * Turns a parcel back into an AdmireInfo by handing a new instance to ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AdmireInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        AdmireInfo info = new AdmireInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new AdmireInfo[size];
    }
}
