/*
 * Holds text, a tag, an int view and a long recordtime, and makes them Parcelable through the
 * inherited ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishBlackboardInfo extends ReflectEntity implements Parcelable{
    private String content;
    private int view;
    private long recordtime;
    private String tag;

    /**
     * Starts tag and content as empty strings rather than null, so their getters return a string
     * on a fresh object; view and recordtime start at 0.
     */
    public PublishBlackboardInfo() {
        tag = "";
        content = "";
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public int getView() {
        return view;
    }

    public long getRecordtime() {
        return recordtime;
    }

    /**
     * Setters accept null, which replaces the empty-string default.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<PublishBlackboardInfo> CREATOR = new PublishBlackboardInfoCreator();
}
