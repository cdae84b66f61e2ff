/*
 * Click handler that finishes PublishHabit directly, saving nothing and asking for no
 * confirmation.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitFinishListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitFinishListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
