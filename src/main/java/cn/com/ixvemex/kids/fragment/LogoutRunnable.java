/*
 * When run, asks the chat manager to log out, passing a LogoutCallback built around this runnable.
 */
package cn.com.ixvemex.kids.fragment;

import com.easemob.chat.EMChatManager;

class LogoutRunnable implements Runnable {
    final HomePersonal personal;

    LogoutRunnable(HomePersonal personal) {
        this.personal = personal;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().logout(new LogoutCallback(this));
    }
}
