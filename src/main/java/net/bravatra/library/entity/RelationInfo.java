/*
 * Holds a relation label with two int image values, relationImg and relationSelectImg, and makes
 * them Parcelable through the inherited ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择关系
 */
public class RelationInfo extends ReflectEntity implements Parcelable {
    private String relation;
    private int relationImg;
    private int relationSelectImg;

    /**
     * Leaves relation null and both image ints at 0.
     */
    public RelationInfo() {

    }

    /**
     * Sets all three fields at once; for example, new RelationInfo(label, a, b) makes
     * getRelationImg() return a and getRelationSelectImg() return b.
     */
    public RelationInfo(String relation, int relationImg, int relationSelectImg) {
        this.relation = relation;
        this.relationImg = relationImg;
        this.relationSelectImg = relationSelectImg;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getRelationImg() {
        return relationImg;
    }

    public void setRelationImg(int relationImg) {
        this.relationImg = relationImg;
    }

    public int getRelationSelectImg() {
        return relationSelectImg;
    }

    public void setRelationSelectImg(int relationSelectImg) {
        this.relationSelectImg = relationSelectImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // No field is written by name here.
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<RelationInfo> CREATOR = new RelationInfoCreator();
}
