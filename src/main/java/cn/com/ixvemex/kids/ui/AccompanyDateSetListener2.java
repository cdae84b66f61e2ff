/*
 * Applies a date picked in the dialog to the AccompanyRecord screen: it stores the year and month,
 * updates the date label and reloads the records.
 */
package cn.com.ixvemex.kids.ui;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

class AccompanyDateSetListener2 implements DatePickerDialog.OnDateSetListener {
        final AccompanyRecord record;

        AccompanyDateSetListener2(AccompanyRecord record) { this.record = record;}

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            record.year=year+"";
            // The picker's month is zero-based, so 0 is stored as "1".
            record.month=(monthOfYear+1)+"";
            record.dateView.setText(record.year+"年"+record.month+"月");
            record.loadRecords();
        }
}
