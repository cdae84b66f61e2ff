/*
 * Runnable that asks Main for its total unread address count each time it runs.
 */
package cn.com.ixvemex.kids.ui;

class MainUnreadCheckTask implements Runnable {
    final Main main;

    MainUnreadCheckTask(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        if (main.getUnreadAddressCountTotal() > 0) {
        }
    }
}
