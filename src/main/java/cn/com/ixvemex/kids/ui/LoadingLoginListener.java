/*
 * Login listener for the splash screen that only signals Loading's handler, 0 on failure and 1 on
 * success, and does nothing when login starts.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.api.LoginManager;

class LoadingLoginListener implements LoginManager.LoginListener {
        final Loading loading;

        LoadingLoginListener(Loading loading) {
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
