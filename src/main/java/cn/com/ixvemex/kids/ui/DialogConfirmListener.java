/*
 * On click, closes the given dialog if present and then calls PersonSetting's loadLogoutPage,
 * which runs even when the dialog is null.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	DialogConfirmListener(PersonSetting setting, Dialog dialog) {
		this.setting = setting;
		this.dialog = dialog;
	}

	final PersonSetting setting;
	final Dialog dialog;

	@Override
	public void onClick(View p1) {
		if (dialog != null) {
			dialog.dismiss();
		}

		setting.loadLogoutPage();
	}
}
