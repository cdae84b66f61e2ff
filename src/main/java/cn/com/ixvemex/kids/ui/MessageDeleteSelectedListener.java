/*
 * Confirms deletion of the messages listed comma-separated in messageIds. It closes the dialog,
 * sends the delete request, removes the matching items from the local list, flips edit mode and
 * refreshes the adapter.
 */
package cn.com.ixvemex.kids.ui;

import android.text.TextUtils;
import android.view.View;

class MessageDeleteSelectedListener implements View.OnClickListener {
    MessageDeleteSelectedListener(PersonMessage message, String messageIds) {
		this.message = message;
		this.messageIds = messageIds;
	}

	final PersonMessage message;
	final String messageIds;

	@Override
	public void onClick(View p1) {
		if (message.dialog != null) {
			message.dialog.dismiss();
		}
		// With an empty list, nothing beyond the dismiss happens.
		if (message.adapter.getCount() > 0) {
			message.selectedIds = "";
			message.deleteMessage("id", messageIds);
			// "3,7" gives ids 3 and 7; an item matching either is removed.
			String[] ids = messageIds.split(",");
			for (int i = 0; i < message.items.size(); ++i) {
				PersonMessage.MessageItem item = message.items.get(i);
				for (int j = 0; j < ids.length; j++) {
					if (TextUtils.equals(item.mess_id, ids[j])) {
						message.items.remove(i);
						// 删除后下一项移到当前位置
						i--;
						break;
					}
				}
			}
			message.editMode = !message.editMode;
			if (message.adapter != null) {
				message.adapter.notifyDataSetChanged();
			}
			message.dialog = null;
		}
	}
}
