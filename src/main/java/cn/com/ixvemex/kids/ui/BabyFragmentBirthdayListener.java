package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.bravatra.library.utils.DateUtils;
import net.bravatra.library.utils.DisplayUtils;

/**
 * 选择生日
 */
class BabyFragmentBirthdayListener implements DatePickerDialog.OnDateSetListener {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentBirthdayListener(PersonEdit.BabyFragment babyFragment) {
        this.fragment = babyFragment;
    }

    /**
     * month is zero-based, as DatePicker gives it, e.g. March arrives as 2.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.pickedBirthday =
                DateUtils.formatDate(year, month, dayOfMonth);
        PersonEdit.BabyFragment.tv_person_edit_birth_name.setText(fragment.pickedBirthday);
        // Saved as whole seconds, as BabyBirthDateListener saves it.
        fragment.saveBirthDate(DisplayUtils.parseTime("yyyy-MM-dd", fragment.pickedBirthday) / 1000L + "");
    }
}
