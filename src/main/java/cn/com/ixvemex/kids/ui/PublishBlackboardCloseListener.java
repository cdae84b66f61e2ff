/*
 * Click handler that dismisses PublishBlackboard's failureDialog. It does nothing when the dialog
 * has not been created, so it can be wired up before any failure occurs.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class PublishBlackboardCloseListener implements View.OnClickListener {
    final PublishBlackboard activity;

    PublishBlackboardCloseListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.failureDialog != null) {
            activity.failureDialog.dismiss();
        }
    }
}
