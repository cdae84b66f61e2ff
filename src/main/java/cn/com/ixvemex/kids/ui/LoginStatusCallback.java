/*
 * Login listener that, on success, closes the progress dialog itself before sending message 1, and
 * on error toasts the message and closes the dialog.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.api.LoginManager;
import net.bravatra.library.utils.ToastUtils;

class LoginStatusCallback implements LoginManager.LoginListener {
        final Login login;

        LoginStatusCallback(Login login) { this.login = login; }

    /**
     * No progress dialog is shown when login starts.
     */
    @Override
    public void onLoginStart() {

    }

    @Override
    public void onLoginError(String msg) {
        ToastUtils.showToast(msg);
        if (login.progressDialog != null && login.progressDialog.isShowing()) {
            login.progressDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (login.progressDialog != null && login.progressDialog.isShowing()) {
            login.progressDialog.dismiss();
        }

        login.handler.sendEmptyMessage(1);
    }
}
