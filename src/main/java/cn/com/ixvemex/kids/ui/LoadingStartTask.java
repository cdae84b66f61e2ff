/*
 * Runnable that defers the call to Loading.openHome until a handler or thread runs it.
 */
package cn.com.ixvemex.kids.ui;

class LoadingStartTask implements Runnable {
        final Loading loading;

        LoadingStartTask(Loading loading) {
            this.loading = loading;
        }

        @Override
        public void run() {
            loading.openHome();
        }
}
