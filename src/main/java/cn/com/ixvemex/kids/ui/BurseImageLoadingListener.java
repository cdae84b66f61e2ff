/*
 * Connects the image loader's callbacks to Mine_Burse: a failed load falls back to
 * blurHeaderBackground, and a finished load hands its bitmap to processBitmapAsync.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Burse page image loading listener
 */
class BurseImageLoadingListener implements ImageLoadingListener {

    final Mine_Burse burse;

    BurseImageLoadingListener(Mine_Burse burse) {
        this.burse = burse;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // With no bitmap to process, the page's blurHeaderBackground is asked to build the header
        // instead.
        burse.blurHeaderBackground();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        burse.processBitmapAsync(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
