/*
 * Holds one article entry of habit details: an id, picture and video strings, a picture count and
 * height, a type, a nested user info object and a zan flag. It is the element type of
 * HabitDetailsInfo's articles list and parcels through the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HabitDetailsArticlesInfo extends ReflectEntity implements Parcelable {
    public static final Creator<HabitDetailsArticlesInfo> CREATOR = new HabitDetailsArticlesCreator();
    private String id;
    private String litpic;
    private String pic_num;
    private String video;
    /**
     * Height is a string; code sizing a view from it must parse it and handle null, since this
     * class stores whatever it is given.
     */
    private String pic_height;
    private String a_type;
    /**
     * Nested entity held by reference: getUserinfo returns this same object, so changing it
     * changes this entry.
     */
    private HabitDetailsArticlesUserinfoInfo userinfo;
    private String is_zan;
    public HabitDetailsArticlesInfo() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public String getPic_height() {
        return pic_height;
    }

    public void setPic_height(String pic_height) {
        this.pic_height = pic_height;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public HabitDetailsArticlesUserinfoInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(HabitDetailsArticlesUserinfoInfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

}
