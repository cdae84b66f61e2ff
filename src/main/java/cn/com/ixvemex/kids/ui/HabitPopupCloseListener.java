package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * Dismisses the remind popup and clears the reference, so a repeat click finds no popup and does
 * nothing.
 */
class HabitPopupCloseListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitPopupCloseListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.remindPopup != null) {
            activity.remindPopup.dismiss();
            activity.remindPopup = null;
        }
    }
}
