/*
 * Holds the home page activity block: pic_from, subject, description, art_id and a list of
 * HomePageActivityPicInfo entries. HomePageInfo keeps one of these as its activity field. Values
 * are stored and returned as set, and parcelling goes through the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomePageActivityInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HomePageActivityInfo> CREATOR = new HomePageActivityInfoCreator();
    private String pic_from;
    private String subject;
    private String description;
    /**
     * Each element carries its own id, picture list and author; this list is stored and returned
     * by reference, with no copy or null check.
     */
    private ArrayList<HomePageActivityPicInfo> pic;
    private String art_id;
    public HomePageActivityInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getPic_from() {
        return pic_from;
    }

    public void setPic_from(String pic_from) {
        this.pic_from = pic_from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<HomePageActivityPicInfo> getPic() {
        return pic;
    }

    public void setPic(ArrayList<HomePageActivityPicInfo> pic) {
        this.pic = pic;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

}
