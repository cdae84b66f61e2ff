/*
 * When an award share dialog is offered, reloads the receiver list and wires the dialog's
 * get_medals_share view to ShareClickListener2 with the three share strings. It also attaches
 * HomePageDismissListener for dismissal.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

class ReceiveAwardShareListener implements cn.com.ixvemex.kids.adapter.MedalsAdapter2.ShareDialogListener
{
    final ReceiveAward award;

    ReceiveAwardShareListener(ReceiveAward receiveaward) {
        award = receiveaward;
    }

    public void setOnShare(Dialog dialog, String s, String s1, String s2) {
        award.loadReceiverList();
        TextView textview = (TextView)dialog.findViewById(R.id.get_medals_share);
        textview.setOnClickListener(new ShareClickListener2(this, dialog, s, s1, s2));
        dialog.setOnDismissListener(new HomePageDismissListener(this));
    }
}
