/*
 * Hides HomeLook's loading wheel once buffering reaches 100 percent; earlier updates change
 * nothing. It reaches HomeLook through the VideoPreparedListener that created it.
 */
package cn.com.ixvemex.kids.fragment;

import android.media.MediaPlayer;
import android.view.View;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPreparedListener listener;

    VideoBufferingListener(VideoPreparedListener prepared) {
        this.listener = prepared;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (percent == 100) {
            //缓冲完成，隐藏loading
            listener.homeLook.loadingWheel.setVisibility(View.GONE);
        }
    }

}
