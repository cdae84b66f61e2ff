/*
 * When a date is picked, it formats year, month and day with DateUtils.formatDate, stores the text
 * in PublishActivity.recordTime and shows it in recordTimeView.
 */
package cn.com.ixvemex.kids.ui;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final PublishActivity activity;

    DateSetListener(PublishActivity activity)
    {
      this.activity=activity;
    }
    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
            activity.recordTime = net.bravatra.library.utils.DateUtils.formatDate(year,monthOfYear,dayOfMonth);
            activity.recordTimeView.setText(activity.recordTime);
    }
}
