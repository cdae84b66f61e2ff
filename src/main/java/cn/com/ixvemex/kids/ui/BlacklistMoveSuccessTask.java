/*
 * Runs after a successful blacklist move. It closes the progress dialog held by the
 * ChatBlockUserRunnable and shows a short success toast built with the application context.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import cn.com.ixvemex.kids.R;

class BlacklistMoveSuccessTask implements Runnable {

    final ChatBlockUserRunnable helper;

    BlacklistMoveSuccessTask(ChatBlockUserRunnable helper) {
        this.helper = helper;
    }

    public void run() {
        helper.dialog.dismiss();
        Toast.makeText(helper.activity.getApplicationContext(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
    }

}
