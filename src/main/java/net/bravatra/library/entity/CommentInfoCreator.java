/*
 * Parcel creator for CommentInfo: makes an empty one, gives it to ReflectEntity.writeObject,
 * returns it.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        CommentInfo info = new CommentInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new CommentInfo[size];
    }
}
