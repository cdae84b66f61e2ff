/*
 * Runs once the video is ready. It hides the loading view, resets the progress bar to 0 and starts
 * playing the activity's video URL.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class VideoLoadedTask implements Runnable {

    final VideoLoadCallback holder;

    VideoLoadedTask(VideoLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadingView.setVisibility(View.GONE);
        holder.activity.progressBar.setProgress(0);
        holder.activity.playDefaultVideo(holder.activity.videoUrl);
    }

}
