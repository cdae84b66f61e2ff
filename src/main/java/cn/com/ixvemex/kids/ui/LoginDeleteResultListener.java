/*
 * Listener for the result of a social-sharing delete request from the login screen. Only the
 * status code decides the toast: 200 shows success and anything else shows failure.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginDeleteResultListener implements SocializeListeners.SocializeClientListener {
    final Login login;

    LoginDeleteResultListener(Login login) {
        this.login = login;
    }

    @Override
    public void onStart() {

    }

    /**
     * The entity argument is not read.
     */
    @Override
    public void onComplete(int status, com.umeng.socialize.bean.SocializeEntity entity) {
        if (status == 200) {
            Toast.makeText(login, "删除成功.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(login, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
