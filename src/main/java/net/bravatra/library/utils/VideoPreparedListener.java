/*
 * Prepared callback for the full-screen video dialog that starts playback and makes it loop.
 */
package net.bravatra.library.utils;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    VideoPreparedListener(VideoTouchListener outer1) {
        super();
        this.outer = outer1;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }

    final VideoTouchListener outer;
}
