package cn.com.ixvemex.kids.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of the thumbnail adapters (ThumbnailAdapter, ThumbnailGalleryAdapter). The
 * display options already cover every state, so no event needs handling.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final Object adapter;

    ThumbnailLoadListener(Object adapter) {
        this.adapter = adapter;
    }
}
