/*
 * Timer task that, on each run, sends an empty message with code 1 to the gallery's auto-scroll
 * handler.
 */
package net.bravatra.library.view;

import java.util.TimerTask;

class AutoPlayTask extends TimerTask {

    AutoPlayTask(ADGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.autoScrollHandler.sendEmptyMessage(1);
    }

    final ADGallery gallery;

}
