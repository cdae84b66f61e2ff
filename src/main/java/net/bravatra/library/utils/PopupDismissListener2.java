/*
 * Click listener that dismisses the held popup window and does nothing when it was built with
 * null.
 */
package net.bravatra.library.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener2 implements View.OnClickListener {
	final PopupWindow popupWindow;

	PopupDismissListener2(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
