/*
 * Takes the date chosen in a date picker dialog and writes it as the baby's birthday, both into
 * AddBaby's birthday field and its visible text.
 */
package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.ixvemex.kids.R;

/**
 * The add Baby page set Birthday listener
 */
class AddBabyDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddBaby baby;

    AddBabyDateSetListener(AddBaby baby) {
        this.baby = baby;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        baby.getResources().getString(R.string.birth,
                year, month + 1, day);
        // The picker's month is zero-based, so one is added: 2015, 0, 9 becomes "2015-1-9", with
        // no zero padding.
        baby.birthday = year + "-" + (month + 1) + "-" + day;
        baby.birthdayText.setText(baby.birthday);
    }

}
