/*
 * Runs after a failed blacklist move. It closes the progress dialog held by the
 * ChatBlockUserRunnable and shows a short failure toast built with the application context.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import cn.com.ixvemex.kids.R;

class BlacklistMoveFailureTask implements Runnable {

    final ChatBlockUserRunnable helper;

    BlacklistMoveFailureTask(ChatBlockUserRunnable helper) {
        this.helper = helper;
    }

    public void run() {
        helper.dialog.dismiss();
        Toast.makeText(helper.activity.getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }

}
