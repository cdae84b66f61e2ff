/*
 * Click handler for the custom OK button: it passes the inner picker's date to the dialog's stored
 * listener, if one is set, and dismisses the dialog either way.
 */
package net.bravatra.library.view;

import android.view.View;

class DatePickerOkListener implements View.OnClickListener {


    DatePickerOkListener(BirthDatePickerDialog datepickerdialog) {
        datePickerDailog = datepickerdialog;
    }

    @Override
    public void onClick(View view) {
        if (datePickerDailog.dateSetListener != null) {
            // Clearing focus commits a value still being edited before the date is read.
            datePickerDailog.datePicker.clearFocus();
            datePickerDailog.dateSetListener.onDateSet(datePickerDailog.datePicker,
                    datePickerDailog.datePicker.getYear(), datePickerDailog.datePicker.getMonth(),
                    datePickerDailog.datePicker.getDayOfMonth());
        }
        datePickerDailog.dismiss();
    }

    final BirthDatePickerDialog datePickerDailog;
}
