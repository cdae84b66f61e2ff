/*
 * Parcelable creator for Receiver_Gift. Each instance starts empty and is passed with the parcel
 * to ReflectEntity.writeObject, and new arrays hold nulls.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiverGiftCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Receiver_Gift info = new Receiver_Gift();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new Receiver_Gift[size];
    }
}
