/*
 * Decides whether a new chat message raises a notification. Silent messages and messages from
 * muted users or groups are dropped. The rest go to sendNotification with a flag saying whether
 * the app is in the foreground, and then to onMessageNotified.
 */
package cn.com.ixvemex.kids.common;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.List;

import net.bravatra.library.easemob.helper.BaseChatNotifier;

class ChatMessageHandler extends BaseChatNotifier{
	final ChatManager owner;

	ChatMessageHandler(ChatManager manager) {
		this.owner=manager;
	}

	@Override
	public synchronized void onNewMessage(EMMessage message) {
		// 静默消息不提示
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			String username;
			List<String> mutedList;
			// 单聊取发送者，群聊取群组id
			if (message.getChatType() == EMMessage.ChatType.Chat) {
				username = message.getFrom();
				mutedList = ((DemoChatHelper) owner.model).getMutedUsers();
			} else {
				username = message.getTo();
				mutedList = ((DemoChatHelper) owner.model).getMutedGroups();
			}

			// 不在屏蔽列表中才提示
			if (mutedList == null || !mutedList.contains(username)) {
				if (!EasyUtils.isAppRunningForeground(context)) {
					EMLog.d("DemoHXSDKHelper", "app is running in backgroud");
					sendNotification(message, false);
				} else {
					sendNotification(message, true);
				}
				onMessageNotified(message);
			}
		}
	}
	
}
