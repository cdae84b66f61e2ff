/*
 * Process-wide LRU cache of chat bitmaps keyed by string, created lazily on the first getInstance
 * call.
 */
package net.bravatra.library.easemob;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 聊天图片的内存缓存，按文件路径存取，容量为可用内存的八分之一
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The limit is in bytes because sizeOf below measures entries in bytes; a 256 MB heap
        // limit gives a 32 MB cap.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Row bytes times height is the bitmap's pixel memory.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // Returns the bitmap previously stored under the key, or null.
        return cache.put(key, bitmap);
    }
}
