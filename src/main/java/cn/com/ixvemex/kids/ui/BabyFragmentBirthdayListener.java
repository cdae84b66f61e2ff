package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.bravatra.library.utils.DateUtils;

/**
 * 选择生日
 */
class BabyFragmentBirthdayListener implements DatePickerDialog.OnDateSetListener {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentBirthdayListener(PersonEdit.BabyFragment babyFragment) {
        this.fragment = babyFragment;
    }

    /**
     * i is the year, i1 the zero-based month and i2 the day from DatePicker, e.g. March arrives as
     * 2.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        fragment.nickname =
                DateUtils.formatDate(i, i1, i2);
        PersonEdit.BabyFragment.tv_person_edit_birth_name.setText(fragment.nickname);
        fragment.saveSex(fragment.nickname);
    }
}
