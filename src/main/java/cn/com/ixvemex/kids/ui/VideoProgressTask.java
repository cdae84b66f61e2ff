/*
 * Sets the video activity's progress bar to the value captured when this task was created.
 */
package cn.com.ixvemex.kids.ui;

class VideoProgressTask implements Runnable {

    final VideoLoadCallback holder;

    final int progress;

    VideoProgressTask(VideoLoadCallback holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        holder.activity.progressBar.setProgress(progress);
    }

}
