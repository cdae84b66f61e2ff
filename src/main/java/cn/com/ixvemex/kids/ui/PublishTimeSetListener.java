/*
 * Stores a picked time of day as minutes since midnight in PublishActivity.recordMinutes and shows
 * it as hours and minutes in recordTimeView.
 */
package cn.com.ixvemex.kids.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PublishTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final PublishActivity activity;

    PublishTimeSetListener(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int hour = Integer.valueOf(hourOfDay);
        int minter = Integer.valueOf(minute);
        // The hour is not padded, so 0:00 stores "0".
        this.activity.recordMinutes = ""+(hour*60+minter);
        // Minutes are zero-padded, so 9:05 shows as "9:05", while recordMinutes stores 545.
        activity.recordTimeView.setText(hourOfDay+":"+(minute<10?"0"+minute:""+minute));

    }
}
