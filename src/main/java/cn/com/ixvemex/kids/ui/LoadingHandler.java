/*
 * Routes the splash screen once the login check finishes: message 0 opens Login and message 1
 * opens Main, and both then finish Loading. The login listeners send these codes with
 * sendEmptyMessage, and any other what value does nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class LoadingHandler extends Handler {
        final Loading loading;

        LoadingHandler(Loading loading) {
            this.loading = loading;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            switch (msg.what) {
                case 0: // 登录失败
                {
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent intent2 = new Intent(loading, Login.class);
                    if (!TextUtils.isEmpty(loading.pendingUrl)) {
                        // pendingUrl must contain '='; the text between the first and the second
                        // '=' is passed as babyCode, so "x=42" gives "42".
                        intent2.putExtra("babyCode", loading.pendingUrl.split("=")[1]);
                    }
                    loading.startActivity(intent2);
                    loading.finish();
                    break;
                }
                case 1: // 登录成功
                {
                    intent = new Intent(loading, Main.class);
                    // CLEAR_TOP removes any activities above an existing Main in the task before
                    // Main is shown.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loading.startActivity(intent);
                    loading.finish();
                    break;
                }
            }
        }
}
