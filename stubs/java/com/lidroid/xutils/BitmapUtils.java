// Stand-in for xUtils 2 (not served): shows images through universal-image-loader's ImageLoader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images through universal-image-loader's shared ImageLoader instead of xUtils' own bitmap
 * loader and cache.
 */
public class BitmapUtils {
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public BitmapUtils(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        options = new DisplayImageOptions.Builder().cloneFrom(options).bitmapConfig(config).build();
    }

    public void display(ImageView imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
