package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import cn.com.ixvemex.kids.ui.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * 长按视频消息时打开上下文菜单Opens the context menu when a video message is long-pressed
 */
class VideoLongClickListener implements View.OnLongClickListener {
    /**
     * Opens a chooser for a video message. The position is fixed when the row is bound.
     */
    final ChatMessageAdapter owner;
    final int position;

    /**
     * 构造方法Constructor
     *
     * @param owner    适配器   The adapter
     * @param position 位置    The position
     */
    VideoLongClickListener(ChatMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * 触发长按事件Called when a view has been clicked and held
     */
    @Override
    public boolean onLongClick(View v) {
        // Only the ordinal travels in the intent, so the receiver must decode it with the same
        // EMMessage.Type order.
        int type = EMMessage.Type.VIDEO.ordinal();
        Intent intent = new Intent(owner.activity, ContextMenu.class)
                .putExtra("position", position)
                .putExtra("type", type);
        // Image long-presses use the same request code 3; the "type" extra separates them.
        owner.activity.startActivityForResult(intent, 3);
        // Returning true consumes the long-press, so no click follows.
        return true;
    }
}
