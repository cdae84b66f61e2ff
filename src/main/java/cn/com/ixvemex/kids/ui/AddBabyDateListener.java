package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.DateFormatUtils;
import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

// 日期选择
class AddBabyDateListener implements DatePickerDialog.OnDateSetListener {
	AddBabyDateListener(AddBaby baby) {
		this.baby = baby;
	}
	final AddBaby baby;

	@Override
	public void onDateSet(DatePicker paramDatePicker, int paramInt1,
						  int paramInt2, int paramInt3) {
		// The month is passed exactly as the picker gives it, without the +1 that
		// BabyBirthDateListener adds; formatDate decides how it is shown.
		baby.birthday = DateFormatUtils
				.formatDate(paramInt1, paramInt2, paramInt3);
		// The stored birthday and the label text are the same string.
		baby.birthdayText.setText(baby.birthday);
	}
}
