package cn.com.ixvemex.kids.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频进度任务Video progress task
 */
class VideoProgressTask extends TimerTask {
    final ChatMessageAdapter owner;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    /**
     * 构造方法Constructor
     *
     * @param owner   适配器  The adapter
     * @param holder  布局  The layout
     * @param message 消息   The message
     * @param timer   定时器   The Timer
     */
    VideoProgressTask(ChatMessageAdapter owner, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, Timer timer) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Fires on the Timer thread; view changes are posted to the UI thread, with a new updater
        // on each tick.
        owner.activity.runOnUiThread(new VideoProgressUpdater(this));
    }
}
