/*
 * On a long press, opens the app's AlertDialog activity with request code 25, passing the given
 * text, a cancel option and the row position. Returning true consumes the long click, so no click
 * follows.
 */
package cn.com.ixvemex.kids.adapter;

import cn.com.ixvemex.kids.ui.AlertDialog;
import android.content.Intent;
import android.view.View;

class MessageDialogLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final String text;
    final int position;

    MessageDialogLongClickListener(ChatMessageAdapter adapter, String text, int position)
    {
        this.adapter = adapter;
        this.text = text;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        Intent intent = new Intent(adapter.activity, AlertDialog.class);
        intent.putExtra("msg", text);
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        adapter.activity.startActivityForResult(intent, 25);
        return true;
    }
}
