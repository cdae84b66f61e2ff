/*
 * Holds a url string and an int select value and makes them Parcelable through the inherited
 * ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThumbnailInfo extends ReflectEntity implements Parcelable{


    private String url;
    /**
     * An int rather than a boolean, so it can hold more than two states; it starts at 0.
     */
    private int select;

    public String getUrl() {
        return url;
    }

    public int getSelect() {
        return select;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<ThumbnailInfo> CREATOR=new ThumbnailInfoCreator();
}
