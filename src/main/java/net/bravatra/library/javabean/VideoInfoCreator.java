package net.bravatra.library.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator. Each VideoInfo is built with its no-arg constructor and handed, with the Parcel, to
 * the static writeObject reached through VideoInfo.
 */
@SuppressWarnings("ALL")
final class VideoInfoCreator implements Parcelable.Creator {
    @Override
    public VideoInfo createFromParcel(Parcel in) {
        return readVideoInfo(in);
    }

    @Override
    public VideoInfo[] newArray(int size) {
        return newVideoInfoArray(size);
    }

    public VideoInfo readVideoInfo(Parcel in) {
        VideoInfo data = new VideoInfo();
        VideoInfo.writeObject(in,data);
        return data;

    }

    public VideoInfo[] newVideoInfoArray(int size) {

        // Array slots start null, as the Creator contract expects.
        return new VideoInfo[size];
    }
}
