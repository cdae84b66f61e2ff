package cn.com.ixvemex.kids.wxapi;

import android.view.View;

/**
 * Confirm-button handler for WXPayEntryActivity's result dialog that takes the same steps as the
 * cancel button, so either button closes the dialog and finishes the activity.
 */
class PayResultConfirmListener implements android.view.View.OnClickListener {
    final WXPayEntryActivity owner;

    PayResultConfirmListener(WXPayEntryActivity wxpayentryactivity)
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
