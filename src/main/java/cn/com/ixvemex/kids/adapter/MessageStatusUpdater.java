/*
 * Refreshes a chat row after a send attempt finishes. It hides the percent text for videos and
 * logs the status. On FAIL it shows a short toast built from the send-failed string plus a reason
 * chosen by the error code. It always ends with notifyDataSetChanged, and because it touches views
 * it must run on the UI thread.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;
import android.widget.Toast;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;

class MessageStatusUpdater implements Runnable {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.MessageViewHolder holder;

	MessageStatusUpdater(ChatMessageAdapter adapter, EMMessage message,
			ChatMessageAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (message.getType() == EMMessage.Type.VIDEO) {
			holder.percentText.setVisibility(View.GONE);
		}
		EMLog.d("msg", "message status : " + message.status);
		// SUCCESS needs no toast, only the redraw at the end.
		if (message.status == EMMessage.Status.SUCCESS)
			;
		else if (message.status == EMMessage.Status.FAIL) {
			// Error -2001 selects the invalid-content text, -2000 selects the not-in-group text,
			// and any other code selects the connection-failure text.
			if (message.getError() == -2001) {
				Toast.makeText(
						adapter.activity,
						adapter.activity.getString(R.string.send_fail)
								+ adapter.activity
										.getString(R.string.error_send_invalid_content),
						Toast.LENGTH_SHORT).show();
			} else if (message.getError() == -2000) {
				Toast.makeText(
						adapter.activity,
						adapter.activity.getString(R.string.send_fail)
								+ adapter.activity
										.getString(R.string.error_send_not_in_the_group),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						adapter.activity,
						adapter.activity.getString(R.string.send_fail)
								+ adapter.activity
										.getString(R.string.connect_failuer_toast),
						Toast.LENGTH_SHORT).show();
			}
		}
		adapter.notifyDataSetChanged();
	}
}
