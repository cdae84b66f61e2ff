/*
 * Click handler that ChatImageLoadTask sets on a loaded thumbnail. It reads the message's video
 * body and opens ShowVideoActivity with the body's local URL, secret and remote URL. Before
 * opening, it sends a read receipt for an unacknowledged received message.
 */
package net.bravatra.library.async;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ShowVideoActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;

class VideoClickListener implements View.OnClickListener {
    final ChatImageLoadTask owner;

    VideoClickListener(ChatImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.localPath != null) {// video
            // Expects the message body to be a VideoMessageBody; any other body type fails at this
            // cast.
            VideoMessageBody vb = (VideoMessageBody) owner.message.getBody();
            Intent intent = new Intent(owner.activity, ShowVideoActivity.class);
            intent.putExtra("localpath", vb.getLocalUrl());
            intent.putExtra("secret", vb.getSecret());
            intent.putExtra("remotepath", vb.getRemoteUrl());

            // 如果是收到消息，则发送已读消息通知
            if (owner.message != null && owner.message.direct == EMMessage.Direct.RECEIVE && !owner.message.isAcked) {
                // The message is marked acked before sending, so repeat clicks send only once. A
                // failed send is only logged, and playback still opens.
                owner.message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(owner.message.getFrom(), owner.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            owner.activity.startActivity(intent);
        }
    }
}
