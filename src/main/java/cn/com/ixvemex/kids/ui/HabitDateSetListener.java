/*
 * Date picker callback for PublishHabit. The chosen year, month and day are formatted once by
 * DateUtils.formatDate, stored in recordTime and copied into recordTimeText, so the field and the
 * label hold the same string.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.DateUtils;
import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

class HabitDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PublishHabit activity;

    HabitDateSetListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.recordTime = DateUtils.formatDate(year, month, day);
        activity.recordTimeText.setText(activity.recordTime);
    }
}
