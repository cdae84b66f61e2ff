/*
 * Carries one image as both a File and a path string, plus a compression flag, and makes them
 * Parcelable through the inherited ReflectEntity helper.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ImageFileInfo extends ReflectEntity implements Parcelable {

    /**
     * Kept apart from imagePath; setting one does not update the other.
     */
    private File imageFile;

    private String imagePath;

    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing it to boolean needs a
     * null check first.
     */
    private Boolean isCompress;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        readObject(parcel, this);
    }

    public static final Parcelable.Creator<ImageFileInfo> CREATOR = new ImageFileInfoCreator();

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }


    public String getImagePath() {
        return imagePath;
    }

    public Boolean getIsCompress() {
        return isCompress;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsCompress(Boolean compress) {
        this.isCompress = compress;
    }
}
