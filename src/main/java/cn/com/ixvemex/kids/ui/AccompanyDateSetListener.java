/*
 * Handles a date picked in a dialog. It stores the year and the one-based month as strings on the
 * given AccompanyRecord, shows them in the record's date label and reloads its records.
 */
package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AccompanyDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AccompanyRecord record;

    AccompanyDateSetListener(AccompanyRecord record) {
        this.record = record;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Object[] args = {year, monthOfYear + 1, dayOfMonth};
        record.year = year + "";
        // DatePicker counts months from 0, so picking March arrives as monthOfYear 2 and is stored
        // as "3".
        record.month = (monthOfYear + 1) + "";
        record.dateView.setText(record.year + "年" + record.month + "月");
        record.loadRecords();
    }

}
