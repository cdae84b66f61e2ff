package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonMessageInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PersonMessageInfo info = new PersonMessageInfo();
        ReflectEntity.writeObject(source, info);
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new PersonMessageInfo[size];
    }
}
