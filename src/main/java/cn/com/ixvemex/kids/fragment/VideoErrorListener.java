/*
 * On a playback error, shows a failure toast, hides the loading wheel and shows the control view
 * with the reload image.
 */
package cn.com.ixvemex.kids.fragment;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.ToastUtils;

/**
 * 视频播放出错
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final HomeLook homeLook;

    VideoErrorListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ToastUtils.showToast("播放失败");
        //隐藏loading
        homeLook.loadingWheel.setVisibility(View.GONE);
        homeLook.videoControlView.setVisibility(View.VISIBLE);
        //播放重试
        homeLook.videoControlView.setImageResource(R.drawable.video_play_reload);
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

}
