/*
 * Parcelable record of one weekly entry with ids, duration, photo URL, content and types, all held
 * as Strings. Parceling goes through the inherited readObject helper and the CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AccompanyWeekgatherInfo extends ReflectEntity implements Parcelable{

    /**
     * Every field, the duration included, is a String. Callers must parse numbers themselves and
     * allow for null when a field was never set.
     */
    private String id;
    private String uid;
    private String baby_id;
    private String sumtime; // 陪伴时长
    private String pic; // 照片url
    private String content;
    private String types;

    /**
     * Android locates this field by the name CREATOR when rebuilding instances from a parcel.
     */
    public static final Creator<AccompanyWeekgatherInfo> CREATOR = new AccompanyWeekgatherInfoCreator();

    public AccompanyWeekgatherInfo(){}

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getSumtime() {
        return sumtime;
    }

    public void setSumtime(String sumtime) {
        this.sumtime = sumtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
