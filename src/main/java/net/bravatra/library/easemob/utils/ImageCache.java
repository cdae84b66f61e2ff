/*
 * Keeps decoded bitmaps in a size-bounded LRU memory cache that survives activity recreation, and
 * offers helpers for disk cache paths and keys. getInstance finds or adds a retained, UI-less
 * fragment tagged "ImageCache" and stores the cache in it. MemoryCache may park removed bitmaps in
 * the shared reusableBitmaps set, and getReusableBitmap takes from that set to find a target large
 * enough for a new decode. Size and reuse checks branch on the running SDK level through
 * SdkVersion.
 */
package net.bravatra.library.easemob.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.bravatra.library.utils.LogUtils;

public class ImageCache
{
    private static final String LOG_TAG = "ImageCache";
    /**
     * Measured in kilobytes, matching MemoryCache, which counts each entry as its bitmap bytes
     * divided by 1024; 5120 KB is 5 MB.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 5120;

    private static final int DEFAULT_COMPRESS_QUALITY = 70;

    private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;

    private static final boolean DEFAULT_DISK_CACHE_ON_CREATE = false;
    private LruCache<String, BitmapDrawable> memoryCache;
    private ImageCacheParams cacheParams;
    /**
     * Holds soft references to removed bitmaps; MemoryCache adds to it and getReusableBitmap
     * drains it. It stays null when the memory cache is off or SdkVersion.canReuseBitmaps() is
     * false.
     */
    Set<SoftReference<Bitmap>> reusableBitmaps;

    private ImageCache(ImageCacheParams params)
    {
        init(params);
    }

    /**
     * Creates the cache only on the first call for this fragment manager; later calls return the
     * retained instance and ignore params.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params)
    {
        RetainFragment retainFragment = getRetainFragment(fragmentManager);

        ImageCache imageCache = (ImageCache) retainFragment.getObject();

        if (imageCache == null) {
            imageCache = new ImageCache(params);
            retainFragment.setObject(imageCache);
        }

        return imageCache;
    }

    private void init(ImageCacheParams params)
    {
        this.cacheParams = params;

        if (this.cacheParams.memoryCacheEnabled) {
            if (LogUtils.DEBUG) {
                Log.d("ImageCache", "Memory cache created (size = " + this.cacheParams.memCacheSize + ")");
            }

            // Gated on the same SdkVersion.canReuseBitmaps() check that MemoryCache applies before
            // adding, so the pool exists whenever the removal callback writes to it.
            if (SdkVersion.canReuseBitmaps())
                this.reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
            this.memoryCache = new MemoryCache(this, this.cacheParams.memCacheSize);
        }
    }

    public void addBitmapToMemoryCache(String key, BitmapDrawable drawable)
    {
        // Ignores a null key or drawable, and ignores every call when the memory cache is
        // disabled.
        if ((key == null) || (drawable == null) || (this.memoryCache == null)) {
            return;
        }

        // Marks recyclable drawables as cached; MemoryCache resets the flag when the entry leaves
        // the cache.
        if (RecyclableBitmapDrawable.class.isInstance(drawable)) {
            ((RecyclableBitmapDrawable) drawable).setCached(true);
        }

        this.memoryCache.put(key, drawable);
    }

    public BitmapDrawable getBitmapFromMemoryCache(String key)
    {
        BitmapDrawable drawable = null;

        if (this.memoryCache != null) {
            drawable = this.memoryCache.get(key);
        }

        if ((LogUtils.DEBUG) && (drawable != null)) {
            Log.d("ImageCache", "Memory cache hit");
        }

        return drawable;
    }

    /**
     * Returns the first live, mutable pooled bitmap that fits the decode described by options, or
     * null when none fits.
     */
    public Bitmap getReusableBitmap(BitmapFactory.Options options)
    {
        Bitmap reusable = null;

        if ((this.reusableBitmaps != null) && (!this.reusableBitmaps.isEmpty())) {
            // Iterating a Collections.synchronizedSet needs a manual lock on the set itself, or a
            // concurrent add from MemoryCache could break the iterator.
            synchronized (this.reusableBitmaps) {
                Iterator<SoftReference<Bitmap>> iterator = this.reusableBitmaps.iterator();

                while (iterator.hasNext()) {
                    Bitmap candidate = iterator.next().get();

                    // Cleared or immutable bitmaps can never be reused, so the scan drops them
                    // from the pool as it passes.
                    if ((candidate == null) || (!candidate.isMutable()))
                    {
                        iterator.remove();
                    } else if (canUseForInBitmap(candidate, options)) {
                        reusable = candidate;
                        // Removing the match keeps the same bitmap from being handed to two
                        // decodes.
                        iterator.remove();

                        break;
                    }
                }
            }
        }

        return reusable;
    }

    public void clearMemoryCache()
    {
        if (this.memoryCache != null) {
            this.memoryCache.evictAll();

            if (LogUtils.DEBUG)
                Log.d("ImageCache", "Memory cache cleared");
        }
    }

    /**
     * Decides whether candidate can be the target for the pending decode; options must already
     * carry outWidth, outHeight and inSampleSize.
     */
    @TargetApi(19)
    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options)
    {
        boolean canUse = true;

        if (!SdkVersion.canReuseLargerBitmaps())
        {
            // Otherwise the bitmap must match the decoded size exactly, without subsampling
            if ((candidate.getWidth() != options.outWidth) || (candidate.getHeight() != options.outHeight) || (options.inSampleSize != 1))
            {
                canUse = false;
            }
        }
        else
        {
            // A larger bitmap can be reused as long as it has enough bytes
            int byteCount = options.outWidth / options.inSampleSize * (options.outHeight / options.inSampleSize) * getBytesPerPixel(candidate.getConfig());

            // Example: a 1000x800 source with inSampleSize 2 and an ARGB_8888 candidate needs 500
            // * 400 * 4 = 800,000 bytes, so the candidate's getByteCount() must be at least that.
            if (byteCount > candidate.getByteCount())
                canUse = false;
        }

        return canUse;
    }

    /**
     * Maps ARGB_8888 to 4 bytes, RGB_565 and ARGB_4444 to 2, and every other config, including
     * null, to 1.
     */
    private static int getBytesPerPixel(Bitmap.Config config)
    {
        int bytesPerPixel = 2;

        if (config == Bitmap.Config.ARGB_8888)
            bytesPerPixel = 4;
        else if ((config == Bitmap.Config.RGB_565) || (config == Bitmap.Config.ARGB_4444))
            bytesPerPixel = 2;
        else {
            bytesPerPixel = 1;
        }

        return bytesPerPixel;
    }

    public static File getDiskCacheFile(Context context, String uniqueName)
    {
        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
        String cachePath = null;

        // Fall back to the internal cache only when removable external storage is not mounted
        if ((!mounted) && (isExternalStorageRemovable())) {
            cachePath = context.getCacheDir().getPath();
        }
        else {
            cachePath = getExternalCacheDir(context).getPath();
        }

        String filePath = cachePath + File.separator + uniqueName;
        File file = new File(filePath);
        return file;
    }

    /**
     * Turns a key into a file-name-safe string: the 32 lowercase hex digits of its MD5 digest, or
     * the decimal hashCode if MD5 is unavailable. The bytes come from the platform default
     * charset, and a null key throws.
     */
    public static String hashKeyForDisk(String key)
    {
        String cacheKey;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());

            cacheKey = bytesToHexString(digest.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            cacheKey = String.valueOf(key.hashCode());
        }

        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes)
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            String hex;
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". One-digit results such as "a" for 10 get a leading zero, so every byte
            // becomes exactly two characters.
            hex = Integer.toHexString(0xFF & bytes[i]);

            if (hex.length() == 1) {
                builder.append('0');
            }

            builder.append(hex);
        }

        return builder.toString();
    }

    @TargetApi(19)
    public static int getBitmapSize(BitmapDrawable drawable)
    {
        Bitmap bitmap = drawable.getBitmap();

        if (SdkVersion.canGetByteCount()) {
            int byteCount = bitmap.getByteCount();
            int size = byteCount;
            return size;
        }
        // On older versions the size is computed as bytes per row times the number of rows, which
        // is the same total getByteCount reports.
        int size = bitmap.getRowBytes() * bitmap.getHeight();
        return size;
    }

    /**
     * Assumes the storage is removable when the platform cannot tell.
     */
    @TargetApi(9)
    public static boolean isExternalStorageRemovable()
    {
        boolean removable = true;
        if (SdkVersion.canCheckStorageRemovable()) {
            removable = Environment.isExternalStorageRemovable();
        }
        return removable;
    }

    @TargetApi(8)
    public static File getExternalCacheDir(Context context)
    {
        if (SdkVersion.canGetExternalCacheDir())
        {
            File externalCacheDir = context.getExternalCacheDir();
            File cacheDir = externalCacheDir;
            return cacheDir;
        }

        // On older versions the app-specific cache path under external storage is built from the
        // package name.
        String cacheSuffix = "/Android/data/" + context.getPackageName() + "/cache/";
        File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheSuffix);
        return cacheDir;
    }

    /**
     * Finds the fragment by tag or adds a new one; commitAllowingStateLoss lets this run even
     * after the activity has saved its state.
     */
    private static RetainFragment getRetainFragment(FragmentManager fragmentManager)
    {
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag("ImageCache");

        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            fragmentManager.beginTransaction().add(retainFragment, "ImageCache").commitAllowingStateLoss();
        }

        return retainFragment;
    }

    public static class ImageCacheParams
    {
        public int memCacheSize = ImageCache.DEFAULT_MEM_CACHE_SIZE;

        public int compressQuality = ImageCache.DEFAULT_COMPRESS_QUALITY;

        public boolean memoryCacheEnabled = ImageCache.DEFAULT_MEM_CACHE_ENABLED;
        public boolean diskCacheOnCreate = ImageCache.DEFAULT_DISK_CACHE_ON_CREATE;

        /**
         * Sets the size as a fraction of the heap limit, in kilobytes. Example: 0.25 with a
         * maxMemory of 67,108,864 bytes gives 0.25 * 67108864 / 1024 = 16384 KB. Values outside
         * 0.01 to 0.8 throw.
         */
        public void setMemCacheSizePercent(float percent)
        {
            if ((percent < 0.01F) || (percent > 0.8F)) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            this.memCacheSize = Math.round(percent * (float) Runtime.getRuntime().maxMemory() / 1024.0F);
        }
    }

    public static class RetainFragment extends Fragment
    {
        private Object mObject;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps mObject, and with it the cache, alive across
            // configuration changes such as rotation.
            setRetainInstance(true);
        }

        public void setObject(Object object) {
            this.mObject = object;
        }

        public Object getObject() {
            return this.mObject;
        }
    }
}
