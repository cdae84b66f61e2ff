package cn.com.ixvemex.kids.wxapi;

import android.view.View;

/**
 * Cancel-button handler for WXPayEntryActivity's result dialog: if the dialog exists, it is
 * dismissed and onResultDismissed then finishes the activity.
 */
class PayResultCancelListener implements android.view.View.OnClickListener {
    final WXPayEntryActivity owner;

    PayResultCancelListener(WXPayEntryActivity wxpayentryactivity)
    {
        owner = wxpayentryactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.resultDialog != null) {
            owner.resultDialog.dismiss();
            owner.onResultDismissed();
        }
    }
}
