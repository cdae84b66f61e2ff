/*
 * Click handler that ImageLoadTask sets on a loaded chat image. It opens ShowBigImage with a file
 * URI built from the owner's thumbPath if that file exists, or with the remote path if it does
 * not. Before opening, it sends a read receipt for an unacknowledged received message that is not
 * in a group chat or chat room.
 */
package net.bravatra.library.async;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.ixvemex.kids.ui.ShowBigImage;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
    final ImageLoadTask owner;

    ImageClickListener(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing when the owner has no local path.
        if (owner.localPath != null) {
            Intent intent = new Intent(owner.activity, ShowBigImage.class);
            File file = new File(owner.thumbPath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
            } else {
                // 本地文件不存在时，由ShowBigImage根据远程路径加载
                intent.putExtra("remotepath", owner.remotePath);
            }
            if (owner.message.getChatType() != EMMessage.ChatType.Chat) {
            }
            if (owner.message != null && owner.message.direct == EMMessage.Direct.RECEIVE && !owner.message.isAcked
                    && (owner.message.getChatType() != EMMessage.ChatType.GroupChat && owner.message.getChatType() != EMMessage.ChatType.ChatRoom)) {
                // The message is marked acked before sending, so a second click sends nothing. A
                // failed send is only logged, and the viewer still opens.
                owner.message.isAcked = true;
                try {
                    // 看了大图后发送已读回执给对方
                    EMChatManager.getInstance().ackMessageRead(owner.message.getFrom(), owner.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            owner.activity.startActivity(intent);
        }
    }
}
