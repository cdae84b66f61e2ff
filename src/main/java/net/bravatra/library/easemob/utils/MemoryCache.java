/*
 * Bounds the ImageCache memory cache by kilobytes of bitmap data. When an entry leaves, it either
 * clears a recyclable drawable's cached flag or parks the bitmap in the owning ImageCache's reuse
 * pool.
 */
package net.bravatra.library.easemob.utils;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryCache extends LruCache<String, BitmapDrawable>
{
    final ImageCache imageCache;

    MemoryCache(ImageCache imageCache, int size)
    {
        super(size);
        this.imageCache = imageCache;
    }

    /**
     * Runs for evictions, for replacements by put and for evictAll alike, because the evicted flag
     * is never checked.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue)
    {
        onItemEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value)
    {
        return getItemSize(key, value);
    }

    protected void onItemEvicted(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue)
    {
        if (RecyclableBitmapDrawable.class.isInstance(oldValue)) {
            ((RecyclableBitmapDrawable) oldValue).setCached(false);
        }
        else if (SdkVersion.canReuseBitmaps()) {
            // Keep the bitmap around so it can be reused for later decodes
            this.imageCache.reusableBitmaps.add(new SoftReference<>(oldValue.getBitmap()));
        }
    }

    protected int getItemSize(String key, BitmapDrawable value)
    {
        int size = ImageCache.getBitmapSize(value) / 1024;
        // Rounds down to whole kilobytes with a floor of 1. A 100x100 ARGB_8888 bitmap (40,000
        // bytes) counts as 39, and a tiny bitmap still counts as 1.
        return size == 0 ? 1 : size;
    }
}
