/*
 * Holds one entry as fourteen String fields with the same names as in MedalsData, and makes it
 * Parcelable through the inherited ReflectEntity helper and CREATOR. It is a separate type, so a
 * MedalsData cannot be passed where a Receiver_Gift is expected, and no conversion between them is
 * given here. Numbers and times are kept as strings.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Receiver_Gift extends ReflectEntity implements Parcelable{

    private String gid;
    private String gift_name;
    private String litpic;
    private String pictureurls;
    private String description;
    /**
     * Numeric-looking values arrive as strings; parse them before math, since as text "10" sorts
     * before "9".
     */
    private String num;
    /**
     * Times are plain strings; no format is checked or parsed here.
     */
    private String publishtime;
    private String updatetime;
    private String status;
    private String property;
    /**
     * Parse before summing, since joining the strings "2" and "3" gives "23", not 5.
     */
    private String price;
    private String sid;
    private String content;
    private String units;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setPictureurls(String pictureurls) {
        this.pictureurls = pictureurls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getPictureurls() {
        return pictureurls;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getUnits() {
        return units;
    }

    public String getNum() {
        return num;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getStatus() {
        return status;
    }

    public String getProperty() {
        return property;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Hands this whole object to the inherited helper; no field is written by name.
        readObject(parcel,this);
    }

    /**
     * Android looks up this public static field to rebuild Receiver_Gift from a parcel.
     */
    public static final Parcelable.Creator<Receiver_Gift>CREATOR=new ReceiverGiftCreator();
}
