/*
 * Date-picker callback for BabyInfo that turns the chosen day into a timestamp in seconds at
 * midnight and sends it to updateBirthday, while the text view shows a plain year-month-day.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.DatePicker;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.DisplayUtils;

class BirthDateTimestampListener implements android.app.DatePickerDialog.OnDateSetListener {
    final BabyInfo owner;

    BirthDateTimestampListener(BabyInfo babyinfo)
    {
        owner = babyinfo;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // These three values feed both the birth string resource that is parsed into the timestamp
        // and the text shown on screen.
        Object dateArgs[] = new Object[3];
        dateArgs[0] = Integer.valueOf(year);
        // DatePicker months are zero-based, so 1 is added: picking March gives 2, which is stored
        // as 3.
        dateArgs[1] = Integer.valueOf(month + 1);
        dateArgs[2] = Integer.valueOf(dayOfMonth);
        // birth date as a timestamp in seconds
        long l = DisplayUtils.toMillis("yyyy-MM-dd HH:mm:ss", (new StringBuilder()).append(owner.getResources().getString(R.string.birth, dateArgs)).append(" 00:00:00").toString()) / 1000L;
        // The displayed text is not zero-padded, so year 2015, month 3, day 7 shows as 2015-3-7.
        BabyInfo.tv_person_edit_birth_name.setText((new StringBuilder()).append(dateArgs[0]).append("-").append(dateArgs[1]).append("-").append(dateArgs[2]).toString());
        // The seconds value goes to updateBirthday as its decimal string.
        owner.updateBirthday((new StringBuilder()).append("").append(l).toString());
    }
}
