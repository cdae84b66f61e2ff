/*
 * Back button handler for Mine_Habit: when backToHome is set it first opens Main with
 * isRefreshHomePage true, then finishes the habit page in either case.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

/**
 * Habit page close button click event
 */
class MineHabitBackClickListener implements View.OnClickListener {

    final Mine_Habit habit;

    MineHabitBackClickListener(Mine_Habit habit) {
        this.habit = habit;
    }

    public void onClick(View arg0) {
        if (habit.backToHome) {
            Intent intent = new Intent(habit, Main.class);
            intent.putExtra("isRefreshHomePage", true);
            // CLEAR_TOP brings an existing Main in the task forward and removes the activities
            // above it, instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            habit.startActivity(intent);
        }
        habit.finish();
    }

}
