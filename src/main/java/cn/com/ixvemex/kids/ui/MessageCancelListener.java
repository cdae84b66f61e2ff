/*
 * On click, closes PersonMessage's dialog and sets the field to null, so later null checks see it
 * gone.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MessageCancelListener implements android.view.View.OnClickListener {
	MessageCancelListener(PersonMessage message) {
		this.message = message;
	}

	final PersonMessage message;

	@Override
	public void onClick(View p1) {
		if (message.dialog != null) {
			message.dialog.dismiss();
			message.dialog = null;
		}
	}
}
