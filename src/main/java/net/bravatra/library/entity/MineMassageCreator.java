/*
 * Recreates MineMassage from a parcel: a new instance goes through ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MineMassageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MineMassage info = new MineMassage();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new MineMassage[size];
    }
}
