package cn.com.ixvemex.kids.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener of a row picture. The row shows the picture as loaded, so no event needs
 * handling.
 */
class WonderfulImageLoadingListener extends SimpleImageLoadingListener {
    final WonderfulListAdapter adapter;

    WonderfulImageLoadingListener(WonderfulListAdapter adapter) {
        this.adapter = adapter;
    }
}
