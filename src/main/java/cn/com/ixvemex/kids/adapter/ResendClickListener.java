/*
 * When a failed message's resend control is tapped, opens the AlertDialog activity with the
 * confirm-resend text, the resend title, a cancel option and the row position. The request code
 * depends on the message type, so the activity can tell which kind to resend: TXT 5, VOICE 6,
 * IMAGE 7, LOCATION 8, FILE 10, VIDEO 14.
 */
package cn.com.ixvemex.kids.adapter;

import cn.com.ixvemex.kids.ui.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    final EMMessage message;

    ResendClickListener(ChatMessageAdapter adapter, int position, EMMessage message)
    {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.activity, AlertDialog.class);
        intent.putExtra("msg", adapter.activity.getString(R.string.confirm_resend));
        intent.putExtra("title", adapter.activity.getString(R.string.resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        // Any other message type starts no dialog, so the tap does nothing.
        if(message.getType() == EMMessage.Type.TXT)
            adapter.activity.startActivityForResult(intent, 5);
        else
        if(message.getType() == EMMessage.Type.VOICE)
            adapter.activity.startActivityForResult(intent, 6);
        else
        if(message.getType() == EMMessage.Type.IMAGE)
            adapter.activity.startActivityForResult(intent, 7);
        else
        if(message.getType() == EMMessage.Type.LOCATION)
            adapter.activity.startActivityForResult(intent, 8);
        else
        if(message.getType() == EMMessage.Type.FILE)
            adapter.activity.startActivityForResult(intent, 10);
        else
        if(message.getType() == EMMessage.Type.VIDEO)
            adapter.activity.startActivityForResult(intent, 14);
    }
}
