/*
 * Turns login results into handler messages for Loading: an error sends 0 and success sends 1, so
 * the navigation runs on the handler's thread.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.api.LoginManager;

class LoadingLoginCallback implements LoginManager.LoginListener {
        final Loading loading;

        LoadingLoginCallback(Loading loading) {
            this.loading = loading;
        }

        @Override
        public void onLoginStart() {

        }

        @Override
        public void onLoginError(String msg) {
            loading.handler.sendEmptyMessage(0);
        }

        @Override
        public void onLoginSuccess() {
            loading.handler.sendEmptyMessage(1);
        }
}
