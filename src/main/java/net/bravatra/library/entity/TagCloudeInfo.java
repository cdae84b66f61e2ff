/*
 * Holds one text entry with a selected flag and makes both Parcelable through the inherited
 * ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TagCloudeInfo extends ReflectEntity implements Parcelable {

    private String content;

    /**
     * Starts false, so a new entry stays unselected until setSelect(true); isSelect() reads it.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<TagCloudeInfo> CREATOR = new TagCloudeInfoCreator();
}
