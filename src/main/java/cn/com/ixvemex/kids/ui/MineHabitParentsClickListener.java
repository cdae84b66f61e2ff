/*
 * Click handler that opens the ParentsAdvanced activity from Mine_Habit without finishing the
 * habit page.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

/**
 * Start parent advance page
 */
class MineHabitParentsClickListener implements View.OnClickListener {

    final Mine_Habit habit;

    MineHabitParentsClickListener(Mine_Habit habit) {
        this.habit = habit;
    }

    @Override
    public void onClick(View v) {

        Intent obj = new Intent(habit, ParentsAdvanced.class);
        habit.startActivity(obj);

    }
}
