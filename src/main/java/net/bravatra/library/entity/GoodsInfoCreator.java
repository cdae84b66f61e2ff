/*
 * Creator that rebuilds a GoodsInfo from a parcel. The parcel's values must appear in the
 * alphabetical order of the class's own non-static field names.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator
 */
final class GoodsInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readGoodsInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGoodsInfoArray(size);
    }

    public GoodsInfo readGoodsInfo(Parcel source) {
        GoodsInfo info = new GoodsInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    /**
     * Only allocates; the array holds no GoodsInfo objects yet.
     */
    public GoodsInfo[] newGoodsInfoArray(int size) {
        return new GoodsInfo[size];
    }
}
