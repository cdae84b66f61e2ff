package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import cn.com.ixvemex.kids.ui.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;

/**
 * 长按图片消息时打开上下文菜单Opens the context menu when an image message is long-pressed
 */
class ImageLongClickListener implements View.OnLongClickListener {
    /**
     * Opens a chooser for an image message. It is built per row, so the position is the one it was
     * bound with.
     */
    final ChatMessageAdapter owner;
    final int position;

    /**
     * 构造方法Constructor
     *
     * @param owner    适配器  The adapter
     * @param position 位置   The position
     */
    ImageLongClickListener(ChatMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * 触发长按事件Called when a view has been clicked and held.
     */
    @Override
    public boolean onLongClick(View v) {
        // The intent carries the ordinal, not the enum, so the receiver must read it back with the
        // same EMMessage.Type order.
        final int type = EMMessage.Type.IMAGE.ordinal();
        Intent intent = new Intent(owner.activity, ContextMenu.class)
                .putExtra("position", position)
                .putExtra("type", type);
        // Video long-presses share request code 3; the "type" extra is what tells the two apart.
        owner.activity.startActivityForResult(intent, 3);
        // Consuming the long-press stops a normal click from also firing.
        return true;
    }
}
