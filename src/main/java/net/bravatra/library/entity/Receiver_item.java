/*
 * Holds a price and a gid as strings in a Parcelable entity. Writing to a parcel is delegated to
 * the inherited readObject, and reading back goes through ReceiverItemCreator via CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Receiver_item extends ReflectEntity implements Parcelable {

    public static final Parcelable.Creator<Receiver_item> CREATOR = new ReceiverItemCreator();
    
    private String price;
    private String gid;

    
    @Override
    public int describeContents() {
	// Returns 0, so no special contents such as file descriptors are flagged.
	return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
	readObject(dest, this);
    }

    public void setPrice(String price) {
	this.price = price;
    }

    public void setGid(String gid) {
	this.gid = gid;
    }

    public String getPrice() {
	return price;
    }

    public String getGid() {
	return gid;
    }
}
