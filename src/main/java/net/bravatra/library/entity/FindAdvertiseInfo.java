/*
 * Advertisement entry with content and url strings, made parcelable. Writing goes through the
 * inherited readObject, and reading goes through the FindAdvertiseInfoCreator held in CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FindAdvertiseInfo extends ReflectEntity implements Parcelable {
    public static final Creator<FindAdvertiseInfo> CREATOR = new FindAdvertiseInfoCreator();
    private String content;
    private String url;

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
