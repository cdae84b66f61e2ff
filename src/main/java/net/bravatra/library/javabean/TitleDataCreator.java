package net.bravatra.library.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import net.bravatra.library.entity.TitleData;

/**
 * Raw Creator. Each TitleData is built with its no-arg constructor and handed, with the Parcel, to
 * the static writeObject reached through VideoInfo.
 */
@SuppressWarnings("ALL")
final class TitleDataCreator implements Parcelable.Creator {
    @Override
    public TitleData createFromParcel(Parcel in) {
        return readTitleData(in);
    }

    @Override
    public TitleData[] newArray(int size) {
        return newTitleDataArray(size);
    }

    public TitleData readTitleData(Parcel in) {
        TitleData data = new TitleData();
        VideoInfo.writeObject(in,data);
        return data;

    }

    public TitleData[] newTitleDataArray(int size) {

        // Array slots start null, as the Creator contract expects.
        return new TitleData[size];
    }
}
