/*
 * One image folder as parcelable data, with its name and a list of image paths. Writing uses the
 * inherited readObject, and reading uses the ImgFileTraversalCreator in CREATOR.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：文件夹名和其中的图片路径
 */
public class ImgFileTraversal extends ReflectEntity implements Parcelable {

    public String filename;

    /**
     * Starts as an empty list, so a new folder is never null here, but the public field can still
     * be reassigned.
     */
    public List<String> filecontent = new ArrayList<String>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<ImgFileTraversal> CREATOR = new ImgFileTraversalCreator();
}
