/*
 * Describes one goods item as fifteen string fields, ranging from ids and picture strings to
 * price, with a setter and getter for each. Nothing is computed or validated: each getter returns
 * exactly the last value set, or null if none was. Parcelling goes through the inherited
 * readObject, and CREATOR rebuilds instances on the reading side.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfo extends ReflectEntity implements Parcelable {
    public static final Creator<GoodsInfo> CREATOR = new GoodsInfoCreator();
    private String gid;
    private String sid;
    private String gift_name;
    private String litpic;
    /**
     * pictureurls is a single string, not a list, so if it carries several values the caller must
     * split them; this class never does.
     */
    private String pictureurls;
    private String content;
    private String description;
    private String units;
    /**
     * num and units are separate strings; nothing here joins them or checks that num is numeric.
     */
    private String num;
    private String publishtime;
    private String updatetime;
    private String status;
    private String property;
    /**
     * Price is text, so no rounding or currency handling happens here; a caller adding prices must
     * parse them, e.g. "1.50" to 1.50, and decide what to do with null.
     */
    private String price;
    private String stage_name;

    public GoodsInfo() {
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

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getStage_name() {
        return stage_name;
    }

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

}
