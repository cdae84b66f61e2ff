package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.Toast;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;

/**
 * 图片进度更新，在UI线程上运行Image progress update, run on the UI thread
 */
class ImageProgressUpdater implements Runnable {
    final ImageProgressTask task;

    /**
     * 构造方法Constructor
     *
     * @param task 图片进度任务  Image progress task
     */
    ImageProgressUpdater(ImageProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shown on every tick. Both final states hide these again in the same UI pass, so only the
        // final visibility is drawn.
        task.holder.progressView.setVisibility(View.VISIBLE);
        task.holder.progressText.setVisibility(View.VISIBLE);
        task.holder.progressText.setText(task.message.progress + "%");
        //如果消息发送成功，则隐藏进度条If the message has been successfully sent, the progress bar is hidden
        if (task.message.status == EMMessage.Status.SUCCESS) {
            task.holder.progressView.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            // Cancelling stops later ticks, so the row stops polling once the send succeeds.
            task.timer.cancel();
        } else if (task.message.status == EMMessage.Status.FAIL) {
            //如果消息发送失败，则显示失败图标If the message fails to be sent, the failure icon is displayed
            task.holder.progressView.setVisibility(View.GONE);
            task.holder.progressText.setVisibility(View.GONE);
            task.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.owner.activity, task.owner.activity.getString(R.string.send_fail) + task.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            // Without this cancel, the failure toast would repeat on every later tick.
            task.timer.cancel();
        }
    }
}
