/*
 * Runs chat-list updates on the handler's thread, chosen by message.what. Code 0 rebuilds the
 * adapter's message array from its conversation and redraws, 1 scrolls to the last message, and 2
 * scrolls to the row given in arg1. Scrolling happens only when the adapter's activity is a
 * ChatActivity, and other codes are ignored.
 */
package cn.com.ixvemex.kids.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.com.ixvemex.kids.ui.ChatActivity;

import com.easemob.chat.EMMessage;

class ChatRefreshHandler extends Handler
{
    final ChatMessageAdapter adapter;

    ChatRefreshHandler(ChatMessageAdapter adapter)
    {
        this.adapter = adapter;
    }

    private void refreshMessages()
    {
        // The array is replaced before notifyDataSetChanged so that the redraw reads the new
        // snapshot. Its size comes from a second getAllMessages call.
        adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
        for(int i = 0; i < adapter.messages.length; i++)
            adapter.conversation.getMessage(i);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            refreshMessages();
            break;

        case 1:
            if(adapter.activity instanceof ChatActivity)
            {
                ListView listview = ((ChatActivity)adapter.activity).getListView();
                // Guards an empty conversation, where length - 1 would be -1.
                if(adapter.messages.length > 0)
                    listview.setSelection(adapter.messages.length - 1);
            }
            break;

        case 2:
            int i = message.arg1;
            if(adapter.activity instanceof ChatActivity)
                ((ChatActivity)adapter.activity).getListView().setSelection(i);
            break;

        default:
            break;
        }
    }
}
