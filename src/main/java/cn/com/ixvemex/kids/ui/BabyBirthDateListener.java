package cn.com.ixvemex.kids.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.ui.PersonEdit.BabyFragment;

import net.bravatra.library.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// 生日选择
class BabyBirthDateListener implements DatePickerDialog.OnDateSetListener
  {
    final BabyFragment fragment;

    BabyBirthDateListener(BabyFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
    {
      Object[] localObject = new Object[3];
      localObject[0]=paramInt1;
      // DatePicker months start at 0, so 1 is added before formatting; picking March gives
      // paramInt2 = 2, shown as 3.
      localObject[1]=paramInt2 + 1;
      localObject[2]=paramInt3;
      // 选中的时间
      long l = DisplayUtils.parseTime("yyyy-MM-dd HH:mm:ss", this.fragment.getResources().getString(R.string.birth, localObject) + " 00:00:00") / 1000L;
      // 日期
      String date = paramInt1 + "-" + (paramInt2 + 1) + "-" + paramInt3;
      Calendar now = Calendar.getInstance();
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
      // The label shows month and day without padding, e.g. 2015-3-7.
      BabyFragment.tv_person_edit_birth_name.setText(paramInt1 + "-" + (paramInt2 + 1) + "-" +    paramInt3);
      // The value passed is whole seconds, the parsed milliseconds divided by 1000, sent as a
      // decimal string.
      this.fragment.saveBirthDate(l + "");
    }
  }
