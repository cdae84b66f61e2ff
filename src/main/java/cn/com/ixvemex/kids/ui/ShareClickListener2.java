/*
 * Share button handler for the award dialog that closes the dialog first, then passes the stored
 * title, text and URL to ReceiveAward.shareRedPacket.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

class ShareClickListener2 implements android.view.View.OnClickListener {
    final Dialog dialog;
    final ReceiveAwardShareListener owner;
    final String shareText;
    final String shareTitle;
    final String shareUrl;

    ShareClickListener2(ReceiveAwardShareListener shareListener, Dialog dialog1, String s, String s1, String s2) {
        owner = shareListener;
        dialog = dialog1;
        // The constructor takes title, text and URL in that order, matching the three strings
        // forwarded by setOnShare.
        shareTitle = s;
        shareText = s1;
        shareUrl = s2;
    }

    public void onClick(View view) {
        dialog.dismiss();
        owner.award.shareRedPacket(shareTitle, shareText, shareUrl);
    }
}
