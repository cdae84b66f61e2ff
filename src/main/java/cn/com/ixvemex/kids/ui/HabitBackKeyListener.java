/*
 * Key listener for PublishHabit that returns true for one key code and false for every other key,
 * so all other keys are still handled normally.
 */
package cn.com.ixvemex.kids.ui;

import android.view.KeyEvent;
import android.view.View;

class HabitBackKeyListener implements View.OnKeyListener {
    final PublishHabit activity;

    HabitBackKeyListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consume the back key
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
}
