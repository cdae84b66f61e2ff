// Stand-in for SimonVT android-datepicker (not served): android's own DatePicker.
package net.simonvt.datepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context);
    }
}
