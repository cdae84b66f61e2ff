/*
 * Background thread whose run method only tells the login manager that syncing has finished.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.easemob.helper.LoginManager;

class ChatReloginThread extends Thread {
    final Main.ChatConnectionListener listener;

    ChatReloginThread(Main.ChatConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginManager.getInstance().notifySyncDone();
    }
}
