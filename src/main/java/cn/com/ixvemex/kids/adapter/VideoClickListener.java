/*
 * Opens ShowVideoActivity for a tapped video message, passing the body's local path, secret and
 * remote URL every time. A received one-to-one message not yet acked is marked acked, and a read
 * acknowledgement is sent. Group and chat-room messages are skipped.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ShowVideoActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.EMLog;

class VideoClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    VideoClickListener(ChatMessageAdapter chatmessageadapter, EMMessage emmessage)
    {
        adapter = chatmessageadapter;
        message = emmessage;
    }

    @Override
    public void onClick(View v)
    {
        VideoMessageBody videoBody = (VideoMessageBody)message.getBody();
        EMLog.d("msg", "video view is on click");
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
        if(message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom)
        {
            // isAcked is set before the call, so a failed acknowledgement is not tried again on a
            // later tap. The image listener sets the flag only after the call succeeds.
            message.isAcked = true;
            try
            {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }
}
