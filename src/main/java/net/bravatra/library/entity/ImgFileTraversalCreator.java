/*
 * Typed creator for ImgFileTraversal: a new folder is passed to ReflectEntity.writeObject and
 * returned. Because it is generic, callers get ImgFileTraversal directly with no cast.
 */
package net.bravatra.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ImgFileTraversalCreator implements Parcelable.Creator<ImgFileTraversal> {
    @Override
    public ImgFileTraversal createFromParcel(Parcel source) {
        ImgFileTraversal folder = new ImgFileTraversal();
        ReflectEntity.writeObject(source, folder);
        return folder;
    }

    @Override
    public ImgFileTraversal[] newArray(int size) {
        return new ImgFileTraversal[size];
    }
}
