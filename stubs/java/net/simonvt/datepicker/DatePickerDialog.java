// Stand-in for SimonVT android-datepicker (not served): an AlertDialog around this package's
// DatePicker (android.app.DatePickerDialog can't hand this DatePicker type to the listener).
package net.simonvt.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the picker in an alert with only an OK button; OK reports the picker's year, zero-based
 * month and day to the listener.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final OnDateSetListener listener;

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.listener = listener;
        picker = new DatePicker(context);
        picker.init(year, monthOfYear, dayOfMonth, null);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            picker.clearFocus();
            listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        picker.updateDate(year, monthOfYear, dayOfMonth);
    }
}
