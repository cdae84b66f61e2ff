/*
 * Holds one Bitmap in a final field set by the constructor, so the reference cannot be changed
 * later.
 */
package net.bravatra.library.entity;

import android.graphics.Bitmap;

/**
 * 持有一张缩略图
 */
public class BitmapHolder {

    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
