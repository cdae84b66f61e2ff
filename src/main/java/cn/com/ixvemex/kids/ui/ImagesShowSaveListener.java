/*
 * Save button handler that saves the image at the viewer's current page, looked up by its URL in
 * imageUrls.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class ImagesShowSaveListener implements View.OnClickListener {
        final ImagesShow show;

        ImagesShowSaveListener(final ImagesShow images) { this.show = images;}

    @Override
    public void onClick(View v) {
        show.saveImage(show.imageUrls[show.currentPage]);
    }
}
