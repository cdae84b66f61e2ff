/*
 * Passes a thumbnail click to TimeAxisDetails.openImageViewer with the clicked position; the view
 * argument is not used.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import cn.com.ixvemex.kids.holder.ThumbnailHolder;

class ThumbnailItemClickListener implements ThumbnailHolder.ItemClickCallback {
    final TimeAxisDetails details;

    ThumbnailItemClickListener(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void onItemClick(View view, int position) {
        details.openImageViewer(position);
    }
}
