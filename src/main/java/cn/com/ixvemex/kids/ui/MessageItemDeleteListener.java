/*
 * On click, deletes the list view's selected message. It closes the dialog, removes the item at
 * the selected position, sends its id to deleteMessage and refreshes the adapter.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class MessageItemDeleteListener implements View.OnClickListener {
	MessageItemDeleteListener(PersonMessage message) {
		this.message = message;
	}

	final PersonMessage message;

	@Override
	public void onClick(View p1) {
		if (message.dialog != null) {
			message.dialog.dismiss();
		}
		if (message.adapter.getCount() > 0) {
			// The item is read before removal so its mess_id is still available for the request.
			PersonMessage.MessageItem item = message.items
					.get(message.listView.getSelectedPosition());
			message.items.remove(message.listView.getSelectedPosition());
			message.deleteMessage("id", item.mess_id);
			message.adapter.notifyDataSetChanged();
			message.dialog = null;
		}
	}
}
