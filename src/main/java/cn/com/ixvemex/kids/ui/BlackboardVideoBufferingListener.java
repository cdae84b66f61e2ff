/*
 * Hides the details screen's loading view once the media player reports buffering at 100 percent,
 * and lower percentages leave it showing. It reaches the screen through the prepared listener that
 * created it.
 */
package cn.com.ixvemex.kids.ui;

import android.media.MediaPlayer;
import android.view.View;

class BlackboardVideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private final BlackboardVideoPreparedListener BlackboardVideoPreparedListener;

    BlackboardVideoBufferingListener(BlackboardVideoPreparedListener blackboardVideoPreparedListener) {
        BlackboardVideoPreparedListener = blackboardVideoPreparedListener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent == 100) {
            BlackboardVideoPreparedListener.details.loadingView.setVisibility(View.GONE);
        }
    }
}
