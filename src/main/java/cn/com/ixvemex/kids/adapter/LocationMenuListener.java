/*
 * On a long press of a location message, opens the ContextMenu activity with request code 3. It
 * passes the row position and the LOCATION type ordinal, so the result can be tied to the message.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import cn.com.ixvemex.kids.ui.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;

class LocationMenuListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    LocationMenuListener(ChatMessageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type", EMMessage.Type.LOCATION.ordinal()), 3);
        // Returning false leaves the long click unconsumed, so the view's click listener can still
        // fire when the finger lifts. The text and voice menu listeners return true instead.
        return false;
    }
}
