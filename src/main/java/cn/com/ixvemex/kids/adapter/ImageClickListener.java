/*
 * Opens ShowBigImage for a tapped chat image. It passes the local file's URI when filePath exists,
 * and otherwise the image body's secret plus remotePath. For a received one-to-one message not yet
 * acknowledged, it first sends a read acknowledgement and marks the message acked. Group and
 * chat-room messages are not acknowledged here.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.ixvemex.kids.ui.ShowBigImage;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.EMLog;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final String filePath;
	final EMMessage message;
	final String remotePath;

	ImageClickListener(ChatMessageAdapter adapter, String filePath,
			EMMessage message, String remotePath) {
		this.adapter = adapter;
		this.filePath = filePath;
		this.message = message;
		this.remotePath = remotePath;
	}

	@Override
	public void onClick(View v) {
		EMLog.d("msg", "image view on click");
		Intent intent = new Intent(adapter.activity, ShowBigImage.class);
		File file = new File(filePath);
		// ShowBigImage gets one source: "uri" for a local file, or else "secret" and "remotepath".
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
			EMLog.d("msg", "here need to check why download everytime");
		} else {
			intent.putExtra("secret",
					((ImageMessageBody) message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}
		if (message != null
				&& message.direct == EMMessage.Direct.RECEIVE
				&& !message.isAcked
				&& message.getChatType() != EMMessage.ChatType.GroupChat
				&& message.getChatType() != EMMessage.ChatType.ChatRoom) {
			// isAcked is set only after the call returns. If the acknowledgement throws, the error
			// is printed, the flag stays false so a later tap tries again, and the image still
			// opens.
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(),
						message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter.activity.startActivity(intent);
	}
}
