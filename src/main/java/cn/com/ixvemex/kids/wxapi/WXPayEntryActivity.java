/*
 * Activity that receives WeChat SDK callbacks and shows the outcome of a payment. onCreate and
 * onNewIntent pass the current intent to the IWXAPI, which calls onReq or onResp on this activity.
 * For a pay response, onResp turns the error code into a message and shows a dialog that cannot be
 * cancelled. Both of its buttons dismiss it and finish the activity through onResultDismissed.
 * onDestroy dismisses the dialog if it is still showing.
 */
package cn.com.ixvemex.kids.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends MyBaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";


    /**
     * Package-private so that the two button listeners can dismiss it; it stays null until the
     * first pay response arrives.
     */
    Dialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "微信回调页";
        setContentView(R.layout.pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the SDK handles the latest callback
        // and not the intent the activity was created with.
        setIntent(intent);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 5: pay-by-WeChat response
        if (resp.getType() == 5) {
            String msg = "";
            // Only 0 counts as success and -2 as a user cancel; -1 and any unknown code show the
            // same failure text.
            switch (resp.errCode) {
                case 0:
                    msg = "支付成功";
                    break;
                case -1:
                    msg = "支付失败";
                    break;
                case -2:
                    msg = "您取消了支付";
                    break;
                default:
                    msg = "支付失败";
                    break;
            }
            // Each pay response builds a new dialog and replaces this reference, so the listeners
            // and onDestroy act on the most recent one.
            resultDialog = new Dialog(this, R.style.dialog);
            resultDialog.setContentView(R.layout.dialog);
            ((TextView) (resultDialog.findViewById(R.id.title)))
                    .setText("支付结果");
            ((TextView) (resultDialog.findViewById(R.id.hint)))
                    .setText(msg);
            ((TextView) (resultDialog.findViewById(R.id.hint)))
                    .setGravity(Gravity.CENTER);
            resultDialog.findViewById(R.id.cancel).setOnClickListener(
                    new PayResultCancelListener(this));
            resultDialog.findViewById(R.id.confirm).setOnClickListener(
                    new PayResultConfirmListener(this));

            // With both flags off, the back key and outside touches leave the dialog open, so the
            // buttons are the only way to close it and leave the screen.
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setCancelable(false);
            resultDialog.show();

        }
    }

    final void onResultDismissed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from leaking its window after the activity is
        // destroyed.
        if ((resultDialog != null) && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
    }
}
