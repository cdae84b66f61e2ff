/*
 * Holds a money record of three values, tips, money and gettime, and parcels itself by passing the
 * parcel and this instance to the inherited readObject.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Burse_info extends ReflectEntity implements Parcelable {
    public static final Creator<BlackboardInfo> CREATOR = new BlackboardInfoCreator3();
    private String tips;
    private String money;
    /**
     * Kept as a long, unlike money, which is text; it stays 0 until setGettime is called.
     */
    private long gettime;

    public Burse_info() {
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

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setGettime(long gettime) {
        this.gettime = gettime;
    }

    public String getTips() {
        return tips;
    }

    public String getMoney() {
        return money;
    }

    public long getGettime() {
        return gettime;
    }

}
