/*
 * Turns the birthday picked in an Android DatePickerDialog into a time in seconds at midnight of
 * that day. It shows the date in BabyFragment's static birth text view and passes the seconds, as
 * a string, to the fragment's saveBirthDate.
 */
package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.PersonEdit.BabyFragment;

import net.bravatra.library.utils.DisplayUtils;

// 生日选择
class BabyBirthDateListener implements DatePickerDialog.OnDateSetListener
  {
    final BabyFragment fragment;

    BabyBirthDateListener(BabyFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
      Object[] dateArgs = new Object[3];
      dateArgs[0]=year;
      // DatePicker months start at 0, so 1 is added before formatting; picking March gives
      // month = 2, shown as 3.
      dateArgs[1]=month + 1;
      dateArgs[2]=dayOfMonth;
      // 选中的时间
      long l = DisplayUtils.parseTime("yyyy-MM-dd HH:mm:ss", this.fragment.getResources().getString(R.string.birth, dateArgs) + " 00:00:00") / 1000L;
      // Months and days are not zero-padded here, so a single-digit month shows as one digit.
      BabyFragment.tv_person_edit_birth_name.setText(year + "-" + (month + 1) + "-" +    dayOfMonth);
      this.fragment.saveBirthDate(l + "");
    }
  }
