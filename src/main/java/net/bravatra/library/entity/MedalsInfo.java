/*
 * Groups an id, a scope and a tips text with a list of MedalsData records, and makes the group
 * Parcelable through the inherited helpers.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedalsInfo extends ReflectEntity implements Parcelable{

    private String id;
    private String scope;
    private String tips;
    /**
     * Nested entries, each itself Parcelable with its own CREATOR.
     */
    private List<MedalsData>data;

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getScope() {
        return scope;
    }

    public String getTips() {
        return tips;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(List<MedalsData> data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object too.
     */
    public List<MedalsData> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel,this);
    }

    public static final Parcelable.Creator<MedalsInfo>CREATOR=new MedalsInfoCreator();
}
