package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.Toast;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;

/**
 * 用于更新视频进度，在UI线程上运行
 */
class VideoProgressUpdater implements Runnable {
    final VideoProgressTask task;

    /**
     * 构造方法Constructor
     *
     * @param task 视频进度任务
     */
    VideoProgressUpdater(VideoProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Redrawn every tick. The final states below hide it again before the UI pass ends.
        task.holder.progressView.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        task.holder.progressText.setText(task.message.progress + "%");
        //如果消息发送成功，则隐藏进度条If the message has been successfully sent, the progress bar is hidden
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressView.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            // Stops polling once the upload has succeeded.
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            //如果消息发送失败，则显示失败图标If the message fails to be sent, the failure icon is displayed
            task.holder.progressView.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            task.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.owner.activity, task.owner.activity.getString(R.string.send_fail) + task.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            // Cancelling here keeps the failure toast from showing again on every later tick.
            task.timer.cancel();
        }
    }
}
