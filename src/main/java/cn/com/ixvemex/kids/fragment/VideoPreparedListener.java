/*
 * Once the player is prepared, attaches a VideoBufferingListener so buffering progress can hide
 * the loading wheel; that listener reaches HomeLook through this object.
 */
package cn.com.ixvemex.kids.fragment;

import android.media.MediaPlayer;

/**
 * 视频准备就绪
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final HomeLook homeLook;

    VideoPreparedListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
    }

}
