/*
 * Walks the habit journeys from Main's home page against the server Host talks to: taking a plan,
 * opening a plan's gift, checking in until a plan is complete, listing check-ins under my habits,
 * and joining a campaign with a photo. Each next screen is reached by clicking and then launching
 * Host.next(), the intent the previous screen started. Results are checked on screen and through
 * Host.api calls made as the signed-in user. home signs in PHONE, openPlan goes through
 * ParentsAdvanced to one plan, and publishFrom takes a photo through the upload popup before
 * opening the publish screen.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14–J17: habit plans, check-ins, my habits and campaigns, from Main's home page. */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {
    /**
     * One account for every test; tests that need a plan already running receive it through the
     * API before Main opens.
     */
    static final String PHONE = "13800000014";

    @Test
    public void takePlanFromHomePage() throws Exception {
        Main main = home();
        HabitDetails details = openPlan(main, 0);
        // Waits for both the join label and the day count of plan 0, so the click below lands on
        // loaded details.
        Host.until(() -> Host.shows(details, "添加习惯") && Host.shows(details, "1天"));
        details.findViewById(R.id.ll_join).performClick();
        Host.until(() -> "添加完成".equals(ShadowToast.getTextOfLatestToast()));
        // Joining starts Main with isRefreshHomePage true, and the server's myhabit list then
        // holds plan pid 1 first.
        Intent back = Host.next();
        assertEquals(Main.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isRefreshHomePage", false));
        assertEquals("1", Host.api(Host.me(), "myhabit", "").getJSONArray("data").getJSONObject(0).getString("pid"));

        // the deep read opens the plan's page; the plan now runs, and another plan waits for it
        details.findViewById(R.id.tv_readDetails).performClick();
        // The deep-read link starts a page whose active_url is plan 1's details page.
        assertEquals("http://cms.app.example/index.php/detail/details/pid/1", Host.next().getStringExtra("active_url"));
        HabitDetails again = openPlan(main, 0);
        Host.sees(again, "正在进行");
        // Plan index 1 shows 3 days; joining it while plan 1 runs shows the dialog saying another
        // task is in progress.
        HabitDetails second = openPlan(main, 1);
        Host.sees(second, "3天");
        second.findViewById(R.id.ll_join).performClick();
        assertTrue(Host.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有其他任务正在进行，请完成后再来添加吧"));
    }

    @Test
    public void planGiftOpensItsDetails() throws Exception {
        Main main = home();
        main.findViewById(R.id.finish_habit_task).performClick();
        ParentsAdvanced advanced = (ParentsAdvanced) Host.launch(Host.next());
        Host.sees(advanced, "儿童牙刷");
        advanced.findViewById(R.id.gift_1).performClick();
        Activity gift = Host.launch(Host.next());
        Host.sees(gift, "￥ 19.00");
        assertTrue(Host.shows(gift, "儿童牙刷"));
    }

    @Test
    public void checkInCompletesPlan() throws Exception {
        // Plan pid 1 is received through the API before Main opens, so the home page shows the
        // finish-task prompt.
        Host.api(Host.signUp(PHONE), "receive_plan", "&pid=1");
        Main main = (Main) Host.toMain(PHONE);
        Host.sees(main, "马上去完成任务");
        PublishHabit publish = publishFrom(main, main.findViewById(R.id.finish_habit_task));
        // Publishing with the photo but no text is refused with a toast.
        publish.findViewById(R.id.right).performClick();
        assertEquals("图片或内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.message)).setText("宝宝自己洗手了");
        publish.findViewById(R.id.right).performClick();
        // remindPopup is set after the server replies; a single check-in completes plan 1 and adds
        // one gift to mygift.
        Host.until(() -> publish.remindPopup != null);
        assertTrue(Host.shows(publish.remindPopup.getContentView(), "恭喜你完成了#自己洗手#习惯任务，快去领取奖品吧！"));
        assertEquals(1, Host.api(Host.me(), "mygift", "&type=").getJSONArray("data").length());
        // Closing the popup starts Main, which now shows the reward banner.
        publish.remindPopup.getContentView().findViewById(R.id.dialog_close).performClick();
        Main home = (Main) Host.launch(Host.next());
        Host.sees(home, "恭喜亲，达成了本阶习惯培养！快去领奖吧!");
    }

    @Test
    public void myHabitsListCheckIns() throws Exception {
        Host.api(Host.signUp(PHONE), "receive_plan", "&pid=2");
        Main main = (Main) Host.toMain(PHONE);
        Host.sees(main, "马上去完成任务");
        PublishHabit publish = publishFrom(main, main.findViewById(R.id.finish_habit_task));
        ((EditText) publish.findViewById(R.id.message)).setText("自己吃完了一碗饭");
        publish.findViewById(R.id.right).performClick();
        Host.until(() -> publish.remindPopup != null);
        // The popup's left button leads to Mine_Habit, which lists the habit; its more button
        // opens the check-ins.
        publish.remindPopup.getContentView().findViewById(R.id.tv_left).performClick();
        Mine_Habit mine = (Mine_Habit) Host.launch(Host.next());
        Host.sees(mine, "自己吃饭");
        mine.findViewById(R.id.habit_item_more).performClick();
        MyHabit checkIns = (MyHabit) Host.launch(Host.next());
        Host.sees(checkIns, "自己吃完了一碗饭");
    }

    @Test
    public void joinCampaignWithPhotos() throws Exception {
        Main main = home();
        main.findViewById(R.id.acitivtyDetails).performClick();
        HotActivity campaign = (HotActivity) Host.launch(Host.next());
        Host.sees(campaign, "上传宝宝最灿烂的笑容，赢取精美礼品");
        PublishActivity publish = publishFrom(campaign, campaign.findViewById(R.id.btn_join));
        ((EditText) publish.findViewById(R.id.message)).setText("宝宝笑得真开心");
        publish.findViewById(R.id.right).performClick();
        // The publish screen finishes after a successful post; show_activity then lists one
        // article with pic_num "1", the one photo taken.
        Host.until(publish::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        JSONArray entries = Host.api(Host.me(), "show_activity", "&aid=1&art_id=1").getJSONObject("data").getJSONArray("articles");
        assertEquals(1, entries.length());
        assertEquals("1", entries.getJSONObject(0).getString("pic_num"));

        // the winners page loads its URL and its join goes the same way
        campaign.findViewById(R.id.hot_medals_more).performClick();
        HomeWonderfulWeb winners = (HomeWonderfulWeb) Host.launch(Host.next());
        assertEquals("http://cms.kidsapp.example/Wining/index/act_id/1", shadowOf(winners.webView).getLastLoadedUrl());
        // Calling callQQ as the page's script would is expected to show the upload popup that
        // chooseFromGallery then uses.
        winners.callQQ("");
        Host.waitFor(() -> true);
        PublishActivity again = (PublishActivity) chooseFromGallery(winners);
        // aid "1" shows that joining from the winners page targets the same campaign.
        assertEquals("1", again.getIntent().getStringExtra("aid"));
    }

    /** Opens the plan pager from the home page and a plan of its first stage. */
    static HabitDetails openPlan(Main main, int index) {
        main.findViewById(R.id.finish_habit_task).performClick();
        ParentsAdvanced advanced = (ParentsAdvanced) Host.launch(Host.next());
        Host.sees(advanced, "自己洗手");
        // index selects one of the two check buttons, so only 0 and 1 are valid.
        int[] checks = {R.id.habit_task_0_check, R.id.habit_task_1_check};
        advanced.findViewById(checks[index]).performClick();
        return (HabitDetails) Host.launch(Host.next());
    }

    /** Clicks a join/check-in button, takes a photo with the camera and opens the publish screen it leads to. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T publishFrom(Activity activity, View button) throws Exception {
        button.performClick();
        // The button shows a popup whose up_image item starts the camera; Host.takePhoto answers
        // that request.
        Host.popup().getContentView().findViewById(R.id.up_image).performClick();
        Host.takePhoto(activity);
        T publish = (T) Host.launch(Host.next());
        // Polls until imageLayer holds a thumbnail with its delete icon, that is, until the photo
        // has been added.
        Host.until(() -> ((View) publish.findViewById(R.id.imageLayer)).findViewById(R.id.iv_delete) != null);
        return publish;
    }

    static Activity chooseFromGallery(Activity activity) throws Exception {
        // The popup's gallery item starts a picker; the test answers it with the picture's path in
        // a "data" string list and launches the screen started next.
        Host.popup().getContentView().findViewById(R.id.up_xiangce).performClick();
        Intent gallery = Host.next();
        File file = Host.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        return Host.launch(Host.next());
    }

    /** Main reached from the launcher by a new account, once its home page shows the plans to take. */
    static Main home() {
        // Host.loggedIn reaches Main for PHONE; waiting for the plan prompt means the home page
        // has loaded.
        Main main = (Main) Host.loggedIn(PHONE);
        Host.sees(main, "快选择一个习惯去进阶，完成就有奖！");
        return main;
    }
}
