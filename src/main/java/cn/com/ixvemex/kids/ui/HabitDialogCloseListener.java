/*
 * Click handler that dismisses PublishHabit's failDialog; the null check makes a click harmless
 * when the dialog was never created.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitDialogCloseListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitDialogCloseListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.failDialog != null) {
            activity.failDialog.dismiss();
        }
    }
}
