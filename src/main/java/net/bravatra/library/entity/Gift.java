/*
 * Holds a gift's name and rank as two strings and parcels itself through the inherited readObject,
 * with CREATOR used to read it back.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift extends ReflectEntity implements Parcelable {
    public static final Creator<Gift> CREATOR = new GiftCreator();
    private String gift_name;
    /**
     * Kept as text; if sorted as strings, "10" comes before "9", so parse it first when ordering
     * by rank.
     */
    private String rank;
    public Gift() {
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

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getRank() {
        return rank;
    }

}
