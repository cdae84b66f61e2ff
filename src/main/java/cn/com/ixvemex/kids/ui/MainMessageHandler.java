/*
 * Main's dispatcher on the UI thread. Code 1 runs the logged-in setup and toasts success, and code
 * 0 toasts login failure.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.bravatra.library.utils.ToastUtils;

/**
 * Codes 3, 2 and 4 start, complete and fail a publish. Unknown codes are ignored.
 */
class MainMessageHandler extends Handler {
    final Main main;

    MainMessageHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent();
        switch (msg.what) {
            case 1:
                main.onLoggedIn();
                ToastUtils.showToast("登录成功");
                break;

            case 0:
                ToastUtils.showToast("登录失败");
                break;
            case 3:
                main.publishStart();
                break;
            case 2:
                main.publishComplete();
                break;
            case 4:
                main.publishFailure();
                break;
        }
    }
}
