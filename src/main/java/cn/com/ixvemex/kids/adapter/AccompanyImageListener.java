package cn.com.ixvemex.kids.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of a type icon. The icon shows as loaded, so no event needs handling.
 */
class AccompanyImageListener extends SimpleImageLoadingListener {
    final AccompanyTypeAdapter adapter;

    AccompanyImageListener(AccompanyTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
