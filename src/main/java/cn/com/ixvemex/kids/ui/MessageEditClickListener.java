/*
 * Drives the message list's right button. Its label toggles between 编辑 and 完成. With any other
 * label, the ids of checked items are gathered for a delete dialog and every check is cleared.
 * Each click ends by flipping editMode.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

// 编辑
class MessageEditClickListener implements View.OnClickListener {
	MessageEditClickListener(PersonMessage message) {
		this.message = message;
	}

	final PersonMessage message;

	@Override
	public void onClick(View paramView)
	{
		String title = message.rightButton.getText().toString();
		if (title.equals("编辑"))
		{
			// 允许编辑
			message.rightButton.setText("完成");
		}
		else if (title.equals("完成"))
		{
			message.rightButton.setText("编辑");
		}
		else
		{
			// A trailing comma remains when the last checked item is not the last in the list:
			// with three items, checking items 1 and 2 gives "id1,id2,".
			String ids = "";
			// 编辑列表中删除id的集合
			for (int i = 0; i < message.items.size(); i++)
			{
				PersonMessage.MessageItem item = message.items.get(i);
				if (item.isCheck)
				{
					if (i != message.items.size() - 1)
					{
						ids += (item.mess_id + ",");
					}
					else
					{
						ids += item.mess_id;
					}
				}
				item.isCheck = false;
			}
			if (!ids.equals(""))
			{
				message.showDeleteAllDialog(ids);
			}
			else
			{
				// With nothing checked, this flip and the one below cancel out, leaving editMode
				// unchanged.
				message.editMode = !message.editMode;
				if (message.adapter != null) {
					message.adapter.notifyDataSetChanged();
				}
			}
		}
		message.editMode = (!message.editMode);
		if (this.message.adapter != null) {
			message.adapter.notifyDataSetChanged();
		}
	}
}
