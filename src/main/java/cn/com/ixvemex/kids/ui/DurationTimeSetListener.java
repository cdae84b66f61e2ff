/*
 * Turns a picked hour and minute into the accompany duration. It stores the total minutes as a
 * string in durationMinutes and shows hours, minutes or both in durationView.
 */
package cn.com.ixvemex.kids.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class DurationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final PublishAccompanyRecord record;

    DurationTimeSetListener(PublishAccompanyRecord record)
    {
      this.record=record;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int hour = Integer.valueOf(hourOfDay);
        int minter = Integer.valueOf(minute);
        // E.g. 1:30 gives "90".
        this.record.durationMinutes = ""+(hour*60+minter);
        // Zero hours shows only minutes, so 0:45 gives "45分钟"; zero minutes shows only hours, so
        // 2:00 gives "2小时"; 0:00 takes this first branch and shows "0分钟".
        if(hour==0)
        {
            this.record.durationView.setText(minute+"分钟");
        }
        else if(minter==0)
        {
            this.record.durationView.setText(hourOfDay+"小时");
        }
        else
        {
            this.record.durationView.setText(hourOfDay+"小时"+minute+"分钟");
        }
    }
}
