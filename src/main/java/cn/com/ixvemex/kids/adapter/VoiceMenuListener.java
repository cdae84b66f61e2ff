/*
 * A long press on a voice message opens ContextMenu with request code 3, the row position and the
 * VOICE type ordinal. It consumes the press by returning true. Only the type extra tells this menu
 * apart from the text and location menus.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import cn.com.ixvemex.kids.ui.ContextMenu;
import android.view.View;

import com.easemob.chat.EMMessage;

class VoiceMenuListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    VoiceMenuListener(ChatMessageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type", EMMessage.Type.VOICE.ordinal()), 3);
        return true;
    }
}
