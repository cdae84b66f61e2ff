/*
 * On click, shows the tip dialog telling the user to finish the previous stage before the next one
 * unlocks.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitDetailsLockedListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsLockedListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.showTipDialog("请先完成上一阶段任务，才能解锁下一阶段");
    }

}
