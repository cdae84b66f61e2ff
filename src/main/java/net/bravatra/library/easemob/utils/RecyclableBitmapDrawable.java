/*
 * Wraps a bitmap as a drawable and counts how many caches hold it, recycling the bitmap once that
 * count reaches zero or below.
 */
package net.bravatra.library.easemob.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记录被内存缓存引用的次数，不再被缓存时回收位图
 */
public class RecyclableBitmapDrawable extends BitmapDrawable {

    private int cacheRefCount = 0;

    public RecyclableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
            // Checked after every change: two setCached(true) calls then one false leaves 1 and
            // keeps the bitmap, and a second false gives 0 and recycles it.
            if (cacheRefCount <= 0 && getBitmap() != null && !getBitmap().isRecycled()) {
                getBitmap().recycle();
            }
        }
    }
}
