/*
 * On a media player error, toasts a playback failure, hides the loading view, and shows the
 * control button with the reload icon.
 */
package cn.com.ixvemex.kids.ui;

import android.media.MediaPlayer;
import android.view.View;

import cn.com.ixvemex.kids.R;
import net.bravatra.library.utils.ToastUtils;

class BlackboardVideoErrorListener implements MediaPlayer.OnErrorListener {
    final BlackboardDetails details;

    BlackboardVideoErrorListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast("播放失败");
        details.loadingView.setVisibility(View.GONE);
        details.videoControl.setVisibility(View.VISIBLE);
        details.videoControl.setImageResource(R.drawable.video_play_reload);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
