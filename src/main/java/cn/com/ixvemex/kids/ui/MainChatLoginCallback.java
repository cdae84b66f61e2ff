/*
 * Chat login callback for Main. Success posts LoadConversationsTask to the UI thread. Failure logs
 * the error and sends message 0, which makes Main's handler show the login-failure toast.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.EMCallBack;

import net.bravatra.library.utils.LogUtils;

class MainChatLoginCallback implements EMCallBack {
    final Main main;

    MainChatLoginCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onSuccess() {
        main.runOnUiThread(new LoadConversationsTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.logTag("main", "登陆聊天服务器失败！");

        main.handler.sendEmptyMessage(0);
    }
}
