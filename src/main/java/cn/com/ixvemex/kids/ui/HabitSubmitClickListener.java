/*
 * Click handler for the remind dialog's main button on PublishHabit.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitSubmitClickListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitSubmitClickListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // After a failure (type 2), it closes the popup and retries through uploadImages.
        // Otherwise it refreshes Main's home data when Main exists, then starts sharing the habit.
        if (activity.remindType == 2) {
            activity.remindPopup.dismiss();
            activity.uploadImages();
            return;
        }
        if (Main.getInstance() != null) {
            Main.getInstance().refresHomePageDate();
        }
        activity.shareHabit();
    }
}
