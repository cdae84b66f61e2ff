/*
 * On click, shows the tip dialog saying another task is in progress and must be finished before
 * this one is added.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HabitDetailsPendingTaskListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsPendingTaskListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        details.showTipDialog("您有其他任务正在进行，请完成后再来添加吧");
    }

}
