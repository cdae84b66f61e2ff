/*
 * Supplies the app's chat model and notifier to LoginManager, caches the contact map, and logs out
 * of chat. getModel casts the model that createModel built.
 */
package cn.com.ixvemex.kids.common;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.Map;

import net.bravatra.library.domain.User;
import net.bravatra.library.easemob.helper.BaseChatModel;
import net.bravatra.library.easemob.helper.BaseChatNotifier;
import net.bravatra.library.easemob.helper.LoginManager;

/**
 * 应用的聊天助手：本地联系人、通知和退出登录
 */
public class ChatManager extends LoginManager {
	/**
	 * Null until first read; getContactList fills it from the model, and setContactList replaces
	 * it.
	 */
	private Map<String, User> contactList;

	@Override
	protected BaseChatModel createModel() {
		return new DemoChatHelper(appContext);
	}

	@Override
	protected BaseChatNotifier createNotifier() {
		return new ChatMessageHandler(this);
	}

	public DemoChatHelper getModel() {
		// The cast holds because createModel always builds a DemoChatHelper.
		return (DemoChatHelper) model;
	}

	/** 内存中没有时从db读取 */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			// Loaded only once; setting null through setContactList makes the next call load it
			// again.
			contactList = getModel().getContacts();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** 退出聊天登录，成功后清空联系人并关闭数据库 */
	public void login(EMCallBack callback) {
		// The password is cleared and reset runs before logout starts. The caller's callback is
		// wrapped in a LoginCallback.
		setPassword(null);
		reset();
		EMChatManager.getInstance().logout(new LoginCallback(this, callback));
	}
}
