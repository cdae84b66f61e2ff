/*
 * When playback finishes, rewinds the video to the start, pauses it and shows the control view
 * with the play-start image.
 */
package cn.com.ixvemex.kids.fragment;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.ixvemex.kids.R;

/**
 * 视频播放结束
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final HomeLook homeLook;

    VideoCompletionListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Seeking to 0 first leaves the player at the beginning for the next start.
        homeLook.videoView.seekTo(0);
        homeLook.videoView.pause();
        homeLook.videoControlView.setVisibility(View.VISIBLE);
        //播放暂停按钮
        homeLook.videoControlView.setImageResource(R.drawable.video_play_start);
    }

}
