/*
 * Completes login on the handler's thread: message 1 closes any visible progress dialog, opens
 * Main over a cleared stack and finishes Login, and other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
        final Login login;

        LoginHandler(Login login) {
            this.login = login;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: { // 登录成功
                    // Both checks are needed, since the dialog may be null or already closed by a
                    // callback.
                    if (login.progressDialog != null && login.progressDialog.isShowing()) {
                        login.progressDialog.dismiss();
                    }
                    Intent intent = new Intent(login, Main.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    login.startActivity(intent);
                    login.finish();
                    break;
                }
            }
        }
}
