/*
 * Builds the intent WeChat sends back after a payment, using the SDK's own MMessageActV2.send so
 * that WXPayEntryActivity's handleIntent accepts it. It then checks the dialog text for a
 * cancelled payment and for a failed one. The second result arrives through newIntent on the same
 * running activity. Tapping confirm closes that dialog and finishes the activity.
 */
package cn.com.ixvemex.kids.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.com.ixvemex.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J32: the WeChat pay result reaches WXPayEntryActivity through the SDK's handleIntent and shows in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat sends back after a payment, made with the SDK's own message channel. */
    static Intent payResult(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // The test's asserts show the activity reports errCode -2 as a cancelled payment and -5 as
        // a failure.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response fields are written into the bundle the way the SDK serialises them, so the
        // activity's handleIntent can rebuild a PayResp.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity through the application context. The shadow application records
        // that start, and the recorded intent is what the activity is built with.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the hint text of the newest dialog, which is the one the last result opened.
     */
    static String shown() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString();
    }

    @Test
    public void showsWhatWeChatReportsAgainOnANewIntentAndClosesAfterTheButton() {
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2)).setup();
        assertEquals("您取消了支付", shown());

        // The second result must replace the shown text rather than leave the first dialog's
        // wording.
        entry.newIntent(payResult(-5));
        assertEquals("支付失败", shown());
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.confirm).performClick();
        assertFalse(result.isShowing());
        // Confirming both dismisses the dialog and finishes the activity.
        assertTrue(entry.get().isFinishing());
    }
}
