/*
 * Back button handler for MyHabit: if backToHome is set it opens Main with isRefreshHomePage true
 * and CLEAR_TOP before finishing, otherwise it just finishes.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class MyHabitBackClickListener implements View.OnClickListener {

    final MyHabit habit;

    MyHabitBackClickListener(MyHabit habit) {
        this.habit = habit;
    }


    @Override
    public void onClick(View view) {
        if (habit.backToHome) {
            Intent intent = new Intent(habit, Main.class);
            intent.putExtra("isRefreshHomePage", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            habit.startActivity(intent);
        }
        // finish runs in both cases; when returning home it follows startActivity.
        habit.finish();
    }

}
