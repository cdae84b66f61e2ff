/*
 * Parcelable creator for Receiver_item. Each instance starts empty and is passed with the parcel
 * to ReflectEntity.writeObject, and new arrays hold nulls.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiverItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Receiver_item info = new Receiver_item();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Receiver_item[size];
    }
}
