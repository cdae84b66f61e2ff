/*
 * EMCallBack for the chat logout run by LogoutRunnable, which reaches the settings screen through
 * that runnable's setting field.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * Chat logout result: on success the setting screen's handler opens Login (message 0).
 */
class LogoutCallback implements EMCallBack {
    final LogoutRunnable runnable;

    LogoutCallback(LogoutRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        runnable.setting.updateHandler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int code, String message) {
        // A failed logout is only logged; the handler gets no message, so the screen stays as it
        // is.
        EMLog.e("PersonSetting", "logout error:" + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
