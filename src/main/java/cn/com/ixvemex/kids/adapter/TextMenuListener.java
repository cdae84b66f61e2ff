/*
 * A long press on a text message opens ContextMenu with request code 3, the row position and the
 * TXT type ordinal. Location and voice rows use the same code and differ only in the type extra.
 * Returning true consumes the press.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import cn.com.ixvemex.kids.ui.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;

class TextMenuListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    TextMenuListener(ChatMessageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal()), 3);
        return true;
    }
}
