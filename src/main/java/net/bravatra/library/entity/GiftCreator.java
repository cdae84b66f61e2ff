/*
 * Creator that turns a parcel back into a Gift. Each declared non-static field takes the next
 * parcel value, with fields taken in alphabetical order.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator
 */
final class GiftCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readGift(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGiftArray(size);
    }

    public Gift readGift(Parcel source) {
        Gift gift = new Gift();
        ReflectEntity.writeObject(source, gift);
        return gift;
    }

    /**
     * Allocates an empty Gift array of the requested size.
     */
    public Gift[] newGiftArray(int size) {
        return new Gift[size];
    }
}
