/*
 * Dismisses the popup when a touch on its root view lifts above the top edge of the pop_layout
 * panel.
 */
package net.bravatra.library.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.firstedu.kids.R;

final class OutsideTouchListener implements View.OnTouchListener {
	final View contentView;
	final PopupWindow popupWindow;

	OutsideTouchListener(View contentView, PopupWindow popupWindow) {
		this.contentView = contentView;
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// With top at 300, lifting at y 120 dismisses the popup, while lifting at y 450 leaves
			// it open.
			if (y < top) {
				popupWindow.dismiss();
			}
		}
		return true;
	}
}
