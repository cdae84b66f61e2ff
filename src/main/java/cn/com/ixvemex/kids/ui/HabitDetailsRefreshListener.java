/*
 * Reloads the habit details by calling requestDetails on click.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitDetailsRefreshListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsRefreshListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.requestDetails();
    }

}
