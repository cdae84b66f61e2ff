/*
 * Parcel creator for Articles: builds an empty one, passes it to ReflectEntity.writeObject,
 * returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticlesCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Articles info = new Articles();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Articles[size];
    }
}
