/*
 * Opens MyHabit for the habit at a fixed position in a HabitAdapter's habits list and passes its
 * pid. FLAG_ACTIVITY_CLEAR_TOP brings an existing MyHabit to the top of the task instead of
 * stacking another one.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.MyHabit;

import net.bravatra.library.entity.Habit_Data;

class HabitClickListener implements View.OnClickListener {

    final HabitAdapter adapter;
    final int position;

    HabitClickListener(HabitAdapter a, int position) {
        adapter = a;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyHabit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Habit_Data habit = adapter.habits.get(position);
        intent.putExtra("pid", habit.getPid());
        adapter.context.startActivity(intent);
    }
}
