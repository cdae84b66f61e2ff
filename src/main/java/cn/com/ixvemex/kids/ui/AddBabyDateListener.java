/*
 * Turns the date picked in the dialog into AddBaby's birthday string through
 * DateFormatUtils.formatDate, passing year, month and day as received, and shows that string in
 * AddBaby's birthday text view.
 */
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
	public void onDateSet(DatePicker view, int year,
						  int month, int dayOfMonth) {
		baby.birthday = DateFormatUtils
				.formatDate(year, month, dayOfMonth);
		baby.birthdayText.setText(baby.birthday);
	}
}
