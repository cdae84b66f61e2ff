package cn.com.ixvemex.kids.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片进度TimerTaskImage progress TimerTask
 */
class ImageProgressTask extends TimerTask {
    /**
     * Created with its own Timer, which is cancelled once the message reaches SUCCESS or FAIL.
     */
    final ChatMessageAdapter owner;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;

    /**
     * 构造方法Constructor
     *
     * @param owner   适配器  The adapter
     * @param holder  布局       The layout
     * @param message 消息       The message
     * @param timer   定时器       The Timer
     */
    ImageProgressTask(ChatMessageAdapter owner, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, Timer timer) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    /**
     * Runs on the Timer's background thread. Views may only be changed on the UI thread, so each
     * tick posts a fresh updater there.
     */
    @Override
    public void run() {
        owner.activity.runOnUiThread(new ImageProgressUpdater(this));
    }
}
