/*
 * Click handler that closes the ShowBigImage screen when its view is tapped.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ImageCloseClickListener implements OnClickListener {

    final ShowBigImage image;

    ImageCloseClickListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        image.finish();
    }
}
