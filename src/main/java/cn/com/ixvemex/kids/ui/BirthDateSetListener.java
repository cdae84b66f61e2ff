/*
 * Date-picker callback for BabyInfo that formats the chosen date, stores it in the owner's
 * pendingText, shows it in the shared birth text view and passes it to updateBirthday.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.DatePicker;

import net.bravatra.library.utils.DateUtils;

class BirthDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final BabyInfo owner;

    BirthDateSetListener(BabyInfo babyinfo)
    {
        owner = babyinfo;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // DatePicker gives a zero-based month, and DateUtils.formatDate receives it unchanged.
        owner.pendingText = DateUtils.formatDate(year, month, dayOfMonth);
        BabyInfo.tv_person_edit_birth_name.setText(owner.pendingText);
        owner.updateBirthday(owner.pendingText);
    }
}
