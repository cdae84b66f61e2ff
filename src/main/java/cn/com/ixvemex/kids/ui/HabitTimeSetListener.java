/*
 * Time picker callback for PublishHabit. It stores the chosen time as minutes after midnight in
 * recordTime and shows the hour and minute in recordTimeText.
 */
package cn.com.ixvemex.kids.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final PublishHabit activity;

    TimeSetListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For example, 8:30 gives 8 * 60 + 30, so recordTime becomes "510" while the label reads
        // 8:30.
        activity.recordTime = "" + ((Integer.valueOf(hourOfDay).intValue() * 60) + Integer.valueOf(minute).intValue());
        activity.recordTimeText.setText(hourOfDay + ":" + minute);
    }
}
