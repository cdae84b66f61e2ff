/*
 * Parcelable creator for ThumbnailInfo. Each instance starts empty and is passed with the parcel
 * to ReflectEntity.writeObject, and new arrays hold nulls.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbnailInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        ThumbnailInfo info = new ThumbnailInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new ThumbnailInfo[size];
    }
}
