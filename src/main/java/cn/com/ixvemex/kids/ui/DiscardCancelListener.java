/*
 * Cancel action of PublishHabit's discard dialog: it dismisses the activity's loadingDialog, and
 * does nothing while that field is null.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class DiscardCancelListener implements View.OnClickListener {
    final PublishHabit activity;

    DiscardCancelListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Keeps the post: only the discard dialog closes.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
