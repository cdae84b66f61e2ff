/*
 * Closes the details screen's tip dialog on click, and does nothing if that dialog has not been
 * created.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitDetailsDismissListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsDismissListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        if (details.tipDialog != null) {
            details.tipDialog.dismiss();
        }
    }

}
