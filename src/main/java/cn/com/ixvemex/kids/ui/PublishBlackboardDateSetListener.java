/*
 * Date picker callback for PublishBlackboard. The chosen year, month and day are formatted once by
 * DateUtils.formatDate, stored in recordTime and copied into recordTimeView, so the field and the
 * label hold the same string.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.DateUtils;
import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

class PublishBlackboardDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PublishBlackboard activity;

    PublishBlackboardDateSetListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        PublishBlackboard publishBlackboard = activity;
        publishBlackboard.recordTime = DateUtils.formatDate(year, month, day);
        activity.recordTimeView.setText(activity.recordTime);
    }
}
