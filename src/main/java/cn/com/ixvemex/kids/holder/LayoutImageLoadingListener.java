/*
 * Image loader callback that shows the holder's placeholder image while a load is running and
 * hides it once the bitmap has loaded.
 */
package cn.com.ixvemex.kids.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LayoutImageLoadingListener implements ImageLoadingListener {
    final LayoutAdapter adapter;
    final LayoutAdapter.SimpleViewHolder holder;

    LayoutImageLoadingListener(LayoutAdapter adapter, LayoutAdapter.SimpleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.defaultImage.setVisibility(View.VISIBLE);
    }

    /**
     * On failure nothing is changed, so the placeholder shown at load start stays visible over the
     * image view.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.defaultImage.setVisibility(View.GONE);
    }

    /**
     * Cancellation also leaves the placeholder as it was when loading started.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
