/*
 * Runnable that turns a chat connection error code into feedback on Main. Code -1023 opens the
 * removed dialog, code -1014 opens the conflict dialog, and any other code shows a toast.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.util.NetUtils;

import net.bravatra.library.utils.ToastUtils;

class ChatErrorRunnable implements Runnable {
    final Main.ChatConnectionListener listener;
    final int errorCode;
    final String errorMessage;
    final String networkErrorMessage;

    ChatErrorRunnable(Main.ChatConnectionListener listener, int errorCode, String errorMessage, String networkErrorMessage) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.networkErrorMessage = networkErrorMessage;
    }

    @Override
    public void run() {
        if (errorCode == -1023) {
            listener.main.showRemovedDialog();
        } else if (errorCode == -1014) {
            listener.main.showConflictDialog();
        } else {
            // 连接出现问题啦
            if (NetUtils.hasNetwork(listener.main)) {
                ToastUtils.showToast(errorMessage);
            } else {
                ToastUtils.showToast(networkErrorMessage);
            }
        }
    }
}
