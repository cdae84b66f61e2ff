/*
 * When playback ends, rewinds the video to its start, pauses it, and shows the control button with
 * the play icon. This leaves the video ready to play again from the beginning.
 */
package cn.com.ixvemex.kids.ui;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.ixvemex.kids.R;

class BlackboardVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final BlackboardDetails details;

    BlackboardVideoCompletionListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        details.videoView.seekTo(0);
        details.videoView.pause();
        details.videoControl.setVisibility(View.VISIBLE);
        details.videoControl.setImageResource(R.drawable.video_play_start);
    }
}
