/*
 * Runs after chat login succeeds. It loads all groups and local conversations, logs the success,
 * and then sends message 1 to Main's handler.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import net.bravatra.library.utils.LogUtils;

class LoadConversationsTask implements Runnable {
    final MainChatLoginCallback callback;

    LoadConversationsTask(MainChatLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 获取群聊列表
        EMGroupManager.getInstance().loadAllGroups();
        // 获取本地所有本地聊天信息
        EMChatManager.getInstance().loadAllConversations();
        LogUtils.logTag("main", "登陆聊天服务器成功！");

        // This is sent last, so Main's logged-in handling (onLoggedIn plus the success toast) runs
        // after groups and conversations are loaded.
        callback.main.handler.sendEmptyMessage(1);
    }
}
