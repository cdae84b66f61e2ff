/*
 * On click, closes the dialog it was built with; a null dialog makes the click do nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	DialogCancelListener(PersonSetting setting, Dialog dialog) {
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
	}
}
