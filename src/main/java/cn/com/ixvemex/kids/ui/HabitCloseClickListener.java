/*
 * Click handler for a close control on PublishHabit whose action depends on the activity's
 * remindType.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class HabitCloseClickListener implements View.OnClickListener {
    final PublishHabit activity;

    HabitCloseClickListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // After a failed publish (type 2), only the remind popup closes, keeping the screen and
        // its input for another try. Otherwise the user goes to Main with a home refresh
        // requested, and this activity finishes.
        if (activity.remindType == 2) {
            activity.remindPopup.dismiss();
            return;
        }
        Intent intent = new Intent(activity, Main.class);
        intent.putExtra("isRefreshHomePage", true);
        intent.addFlags(67108864);
        activity.startActivity(intent);
        activity.finish();
    }
}
