/*
 * Time picker callback for PublishBlackboard. It stores the time as minutes after midnight in
 * recordMinutes and shows a clock-style label in recordTimeView.
 */
package cn.com.ixvemex.kids.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PublishBlackboardTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final PublishBlackboard activity;

    PublishBlackboardTimeSetListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For 9:05, recordMinutes becomes "545" (9 * 60 + 5) and the label pads the minute to read
        // 9:05; minutes of 10 or more are shown as they are.
        activity.recordMinutes = "" + ((Integer.valueOf(hourOfDay).intValue() * 60) + Integer.valueOf(minute).intValue());
        activity.recordTimeView.setText(hourOfDay + ":" + (minute < 10 ? "0" + minute : "" + minute));
    }
}
