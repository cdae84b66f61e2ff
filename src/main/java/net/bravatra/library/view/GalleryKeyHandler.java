package net.bravatra.library.view;

import android.os.Handler;
import android.os.Message;

class GalleryKeyHandler extends Handler {

    GalleryKeyHandler(ADGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 1 matches the message AutoPlayTask sends; any other code is ignored.
        switch (message.what) {
            case 1:
                // 22 is the right D-pad key code, which moves the gallery to the next item
                gallery.onKeyDown(22, null);
                break;
        }
    }

    final ADGallery gallery;
}
