/*
 * Once the player is prepared, starts playback and makes it loop indefinitely.
 */
package net.bravatra.library.utils;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }
}
