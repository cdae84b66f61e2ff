/*
 * Checks awards earned by a finished habit plan, and the checks made on withdrawals. completePlan
 * prepares the plan on the server before the app is opened. The first test takes the red packet
 * from Main's find tab through ReceiveAward, then checks the wallet and prize screens. The second
 * opens a medal's gift details. The third checks each client-side withdrawal rule through submit,
 * then lets the server refuse an amount larger than the purse. screen opens activities directly by
 * intent.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20–J21: an award earned by a completed habit, received into the wallet, and the withdrawal checks. */
@RunWith(RobolectricTestRunner.class)
public class AwardTest {

    @Test
    public void redPacketGoesIntoWallet() throws Exception {
        completePlan(Host.signUp(HabitTest.PHONE));
        Main main = (Main) Host.toMain(HabitTest.PHONE);
        main.findViewById(R.id.rb_find).performClick();
        // The find tab is expected to report exactly one unclaimed prize once the plan is
        // complete.
        Host.sees(main, "亲，你有1份奖品还没有领取哦。");
        main.findViewById(R.id.to_medals).performClick();
        ReceiveAward award = (ReceiveAward) Host.launch(Host.next());
        Host.sees(award, "生活自理的#自己洗手#习惯完成");
        award.findViewById(R.id.medals_item).performClick();
        // animations off, as on a test device: the red packet stops rocking while its request waits
        Host.popup().getContentView().findViewById(R.id.redpapter).clearAnimation();
        // Claiming is a server call, so the test waits for the toast saying the 5.00 reward was
        // put in the wallet.
        Host.until(() -> "领取成功，5.00元已放入钱包".equals(ShadowToast.getTextOfLatestToast()));
        Dialog got = ShadowDialog.getLatestDialog();
        assertTrue(Host.shows(got.getWindow().getDecorView(), "恭喜你获取红包5.00元"));
        got.findViewById(R.id.get_medals_share).performClick();
        Host.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing from the reward dialog is expected to close it.
        assertFalse(got.isShowing());

        Activity wallet = screen(Mine_Burse.class);
        Host.sees(wallet, "￥5.00");
        assertTrue(Host.shows(wallet, "完成#自己洗手#习惯获得红包"));
        Activity prizes = screen(Mine_Prize.class);
        Host.sees(prizes, "现金红包");
    }

    @Test
    public void medalGiftOpensItsDetails() throws Exception {
        Host.loggedIn(HabitTest.PHONE);
        Activity medals = screen(Medals.class);
        Host.sees(medals, "儿童牙刷");
        medals.findViewById(R.id.medals_item_rl2).performClick();
        Activity gift = Host.launch(Host.next());
        Host.sees(gift, "￥ 19.00");
        assertTrue(Host.shows(gift, "首次完成生活自理可抽取"));
    }

    @Test
    public void withdrawalIsChecked() throws Exception {
        JSONObject me = Host.signUp(HabitTest.PHONE);
        completePlan(me);
        // The get_money call leaves 5.00 in the purse, the figure checked at the end of the test.
        Host.api(me, "get_money", "&money=5.00&pid=1&gid=1");
        Host.toMain(HabitTest.PHONE);
        // The MONERY extra gives the screen a total of 50.0 to check amounts against, so 60 is
        // refused here even though the purse holds only 5.00.
        WithdrawMoney withdraw = (WithdrawMoney) Host.launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawMoney.class).putExtra("MONERY", 50.0));
        Host.waitFor(() -> true);
        // 20 is below the 30 minimum.
        assertEquals("提现金额不能小于30元", submit(withdraw, "20", "kid@example.com", "kid@example.com", "王小明"));
        // An eleven-digit amount is refused as malformed.
        assertEquals("请输入正确的提现金额", submit(withdraw, "99999999999", "kid@example.com", "kid@example.com", "王小明"));
        // 60 is more than the 50.0 total passed in.
        assertEquals("提现金额不能大于总金额", submit(withdraw, "60", "kid@example.com", "kid@example.com", "王小明"));
        // The two account fields must match.
        assertEquals("两次输入的支付宝帐号不一致", submit(withdraw, "30", "kid@example.com", "kid@example.org", "王小明"));
        // The real-name field must not be empty.
        assertEquals("支付宝实名不能为空", submit(withdraw, "30", "kid@example.com", "kid@example.com", ""));
        // the checks pass; the server measures the amount against the purse (5.00)
        ShadowToast.reset();
        // With no toast since the reset, submit returns null, which shows that no client-side
        // check refused the values.
        assertNull(submit(withdraw, "30", "kid@example.com", "kid@example.com", "王小明"));
        Host.until(() -> "提现金额不能大于总金额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        // The refused withdrawal leaves the server purse unchanged.
        assertEquals("5.00", Host.api(me, "purse", "").getJSONObject("data").getString("amount"));
    }

    /**
     * Fills all four fields before clicking, so each call replaces every value the previous call
     * set, then returns the latest toast text.
     */
    static String submit(WithdrawMoney withdraw, String amount, String account, String confirm, String name) {
        ((EditText) withdraw.findViewById(R.id.withdraw_all_editext)).setText(amount);
        ((EditText) withdraw.findViewById(R.id.alipay_edit)).setText(account);
        ((EditText) withdraw.findViewById(R.id.confirm_alipay_edit)).setText(confirm);
        ((EditText) withdraw.findViewById(R.id.alipay_name_edit)).setText(name);
        withdraw.findViewById(R.id.withdraw_button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Plan 1 needs one check-in; done on the server as PublishHabit does it. */
    static void completePlan(JSONObject me) {
        Host.api(me, "receive_plan", "&pid=1");
        Host.api(me, "do_plan", "&pid=1&pic=&video=&tag=&content=洗好了&recordtime=&type=add");
    }

    /** A screen nothing in the program starts, started by intent as its host would. */
    static Activity screen(Class<? extends Activity> type) {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }
}
