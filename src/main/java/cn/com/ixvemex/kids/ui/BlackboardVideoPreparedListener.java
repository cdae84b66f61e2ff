/*
 * Once the player is prepared, attaches a buffering listener that hides the loading view when
 * buffering reaches 100 percent.
 */
package cn.com.ixvemex.kids.ui;

import android.media.MediaPlayer;

class BlackboardVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final BlackboardDetails details;

    BlackboardVideoPreparedListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnBufferingUpdateListener(new BlackboardVideoBufferingListener(this));
    }
}
