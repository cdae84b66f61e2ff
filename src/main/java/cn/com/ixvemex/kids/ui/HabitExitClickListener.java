/*
 * Sends the user away from PublishHabit according to the remindType set by the publish callback.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class HabitExitClickListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitExitClickListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With type 3 the click does nothing and the user stays on the current screen.
        if (activity.remindType != 3) {
            Intent intent;
            // Type 2 returns to Main with a home refresh and finishes this screen. Any other type
            // opens Mine_Habit flagged to go back home, without finishing this activity.
            if (activity.remindType == 2) {
                intent = new Intent(activity, Main.class);
                intent.putExtra("isRefreshHomePage", true);
                intent.addFlags(67108864);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            intent = new Intent(activity, Mine_Habit.class);
            intent.putExtra("isBackHomePage", true);
            activity.startActivity(intent);
        }
    }
}
