/*
 * Holds one picture entry of a home page activity: an id, a list of picture strings and a nested
 * author object, each with a setter and getter. It is parcelled through the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomePageActivityPicInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HomePageActivityPicInfo> CREATOR = new HomePageActivityPicInfoCreator();
    private String id;
    /**
     * getLit_pic returns this same list, so edits made through it change the entry; it stays null
     * until setLit_pic is called.
     */
    private ArrayList<String> lit_pic;
    private HomePageActivityPicAuthorInfo author_info;
    public HomePageActivityPicInfo() {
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

    public ArrayList<String> getLit_pic() {
        return lit_pic;
    }

    public void setLit_pic(ArrayList<String> lit_pic) {
        this.lit_pic = lit_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HomePageActivityPicAuthorInfo getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(HomePageActivityPicAuthorInfo author_info) {
        this.author_info = author_info;
    }

}
