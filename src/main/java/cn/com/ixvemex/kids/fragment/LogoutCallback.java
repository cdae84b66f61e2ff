/*
 * Callback for the chat logout started by LogoutRunnable. On success it sends empty message 0 to
 * the personal page's handler through the runnable. Errors are only logged and progress is
 * ignored.
 */
package cn.com.ixvemex.kids.fragment;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * Chat logout result: on success the personal page's handler opens Login (message 0).
 */
class LogoutCallback implements EMCallBack {
    final LogoutRunnable runnable;

    LogoutCallback(LogoutRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        runnable.personal.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int code, String message) {
        EMLog.e("HomePersonal", "logout error:" + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
