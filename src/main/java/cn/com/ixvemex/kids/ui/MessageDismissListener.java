package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * On click, does nothing unless PersonMessage's dialog is open. Then it closes and forgets the
 * dialog, sets the right button to 完成 with no background, flips edit mode and refreshes the
 * adapter.
 */
class MessageDismissListener implements View.OnClickListener {
    MessageDismissListener(PersonMessage message) {
		this.message = message;
	}

	final PersonMessage message;

	@Override
	public void onClick(View p1) {
		if (message.dialog != null) {
			message.dialog.dismiss();
			message.dialog = null;
			message.rightButton.setBackgroundDrawable(null);
			message.rightButton.setText("完成");
			message.editMode = !message.editMode;
			if (message.adapter != null) {
				message.adapter.notifyDataSetChanged();
			}
		}
	}
}
