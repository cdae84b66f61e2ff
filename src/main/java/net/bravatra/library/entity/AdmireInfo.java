/*
 * Parcelable record of an index value with description, time, height and weight, each stored as a
 * String. Parceling is delegated to the inherited readObject helper and the CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No unit or format is enforced here, so height and weight must be parsed before any arithmetic.
 */
public class AdmireInfo extends ReflectEntity implements Parcelable {
    private String zhishu; // 指数
    private String neirong; // 描述
    private String times; // 时间
    private String height; // 身高
    private String weight; // 体重

    public static final Creator<AdmireInfo> CREATOR = new AdmireInfoCreator();

    public AdmireInfo(){}

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        readObject(dest, this);
    }

    public String getZhishu() {
        return zhishu;
    }

    public void setZhishu(String zhishu) {
        this.zhishu = zhishu;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
