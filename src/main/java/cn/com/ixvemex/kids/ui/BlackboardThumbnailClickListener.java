/*
 * Forwards a thumbnail tap from ThumbnailHolder to BlackboardDetails.openImageViewer, passing the
 * tapped item's position unchanged as the image index.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import cn.com.ixvemex.kids.holder.ThumbnailHolder;

class BlackboardThumbnailClickListener implements ThumbnailHolder.ItemClickCallback {
    final BlackboardDetails details;

    BlackboardThumbnailClickListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onItemClick(View view, int position) {
        details.openImageViewer(position);
    }
}
