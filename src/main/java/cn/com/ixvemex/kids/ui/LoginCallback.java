/*
 * Drives the login screen through a login attempt. It shows the progress dialog when login starts,
 * hides the dialog and toasts the message on error, and on success sets loginStatus to 0 and
 * signals the handler.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.api.LoginManager;
import net.bravatra.library.utils.ToastUtils;

class LoginCallback implements LoginManager.LoginListener {
        final Login login;

        LoginCallback(Login login) {
            this.login = login;
        }

    @Override
    public void onLoginStart() {
        if (login.progressDialog != null) {
            login.progressDialog.show();
        }
    }

    @Override
    public void onLoginError(String msg) {
        if (login.progressDialog != null && login.progressDialog.isShowing()) {
            login.progressDialog.dismiss();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void onLoginSuccess() {
        login.loginStatus = 0;
        // The dialog is not closed here; the message 1 handling closes it and opens Main.
        login.handler.sendEmptyMessage(1); // 登陆成功
    }
}
