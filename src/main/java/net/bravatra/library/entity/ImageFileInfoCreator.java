/*
 * Creates ImageFileInfo objects from a parcel through ReflectEntity.writeObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageFileInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        ImageFileInfo info = new ImageFileInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new ImageFileInfo[size];
    }
}
