package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** J14–J17: habit plans, check-ins, my habits and campaigns, from Main's home page. */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {
    static final String PHONE = "13800000014";

    @Test
    public void takePlanFromHomePage() throws Exception {
        Main main = signedIn();
        HabitDetails details = openPlan(main, 0);
        until(() -> shows(details, "添加习惯") && shows(details, "1天"));
        details.findViewById(R.id.ll_join).performClick();
        until(() -> "添加完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = next();
        assertEquals(Main.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isRefreshHomePage", false));
        assertEquals("1", api("myhabit", "").getJSONArray("data").getJSONObject(0).getString("pid"));

        // the deep read opens the plan's page; the plan now runs, and another plan waits for it
        details.findViewById(R.id.tv_readDetails).performClick();
        assertEquals("http://cms.app.example/index.php/detail/details/pid/1", next().getStringExtra("active_url"));
        HabitDetails again = openPlan(main, 0);
        until(() -> shows(again, "正在进行"));
        HabitDetails second = openPlan(main, 1);
        until(() -> shows(second, "3天"));
        second.findViewById(R.id.ll_join).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您有其他任务正在进行，请完成后再来添加吧"));
    }

    @Test
    public void planGiftOpensItsDetails() throws Exception {
        Main main = signedIn();
        main.findViewById(R.id.finish_habit_task).performClick();
        ParentsAdvanced advanced = (ParentsAdvanced) Host.launch(next());
        until(() -> shows(advanced, "儿童牙刷"));
        advanced.findViewById(R.id.gift_1).performClick();
        Activity gift = Host.launch(next());
        until(() -> shows(gift, "￥ 19.00"));
        assertTrue(shows(gift, "儿童牙刷"));
    }

    @Test
    public void checkInCompletesPlan() throws Exception {
        signUp();
        api("receive_plan", "&pid=1");
        Main main = fromStart();
        until(() -> shows(main, "马上去完成任务"));
        PublishHabit publish = publishFrom(main, main.findViewById(R.id.finish_habit_task));
        publish.findViewById(R.id.right).performClick();
        assertEquals("图片或内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.message)).setText("宝宝自己洗手了");
        publish.findViewById(R.id.right).performClick();
        until(() -> publish.remindPopup != null);
        assertTrue(shows(publish.remindPopup.getContentView(), "恭喜你完成了#自己洗手#习惯任务，快去领取奖品吧！"));
        assertEquals(1, api("mygift", "&type=").getJSONArray("data").length());
        publish.remindPopup.getContentView().findViewById(R.id.dialog_close).performClick();
        Main home = (Main) Host.launch(next());
        until(() -> shows(home, "恭喜亲，达成了本阶习惯培养！快去领奖吧!"));
    }

    @Test
    public void myHabitsListCheckIns() throws Exception {
        signUp();
        api("receive_plan", "&pid=2");
        Main main = fromStart();
        until(() -> shows(main, "马上去完成任务"));
        PublishHabit publish = publishFrom(main, main.findViewById(R.id.finish_habit_task));
        ((EditText) publish.findViewById(R.id.message)).setText("自己吃完了一碗饭");
        publish.findViewById(R.id.right).performClick();
        until(() -> publish.remindPopup != null);
        publish.remindPopup.getContentView().findViewById(R.id.tv_left).performClick();
        Mine_Habit mine = (Mine_Habit) Host.launch(next());
        until(() -> shows(mine, "自己吃饭"));
        mine.findViewById(R.id.habit_item_more).performClick();
        MyHabit checkIns = (MyHabit) Host.launch(next());
        until(() -> shows(checkIns, "自己吃完了一碗饭"));
    }

    @Test
    public void joinCampaignWithPhotos() throws Exception {
        Main main = signedIn();
        until(() -> main.findViewById(R.id.acitivtyDetails).hasOnClickListeners());
        main.findViewById(R.id.acitivtyDetails).performClick();
        HotActivity campaign = (HotActivity) Host.launch(next());
        until(() -> shows(campaign, "上传宝宝最灿烂的笑容，赢取精美礼品"));
        PublishActivity publish = publishFrom(campaign, campaign.findViewById(R.id.btn_join));
        ((EditText) publish.findViewById(R.id.message)).setText("宝宝笑得真开心");
        publish.findViewById(R.id.right).performClick();
        until(publish::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        JSONArray entries = api("show_activity", "&aid=1&art_id=1").getJSONObject("data").getJSONArray("articles");
        assertEquals(1, entries.length());

        // the winners page loads its URL and its join goes the same way
        campaign.findViewById(R.id.hot_medals_more).performClick();
        HomeWonderfulWeb winners = (HomeWonderfulWeb) Host.launch(next());
        assertEquals("http://cms.kidsapp.example/Wining/index/act_id/1", shadowOf(winners.webView).getLastLoadedUrl());
        winners.callQQ("");
        until(() -> true);
        PublishActivity again = (PublishActivity) chooseFromGallery(winners);
        assertEquals("1", again.getIntent().getStringExtra("aid"));
    }

    /** Opens the plan pager from the home page and a plan of its first stage. */
    static HabitDetails openPlan(Main main, int index) {
        main.findViewById(R.id.finish_habit_task).performClick();
        ParentsAdvanced advanced = (ParentsAdvanced) Host.launch(next());
        until(() -> shows(advanced, "自己洗手"));
        int[] checks = {R.id.habit_task_0_check, R.id.habit_task_1_check};
        advanced.findViewById(checks[index]).performClick();
        return (HabitDetails) Host.launch(next());
    }

    /** Clicks a join/check-in button, takes a photo with the camera and opens the publish screen it leads to. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T publishFrom(Activity activity, View button) throws Exception {
        button.performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.up_image).performClick();
        Intent camera = next();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        T publish = (T) Host.launch(next());
        until(() -> ((View) publish.findViewById(R.id.imageLayer)).findViewById(R.id.iv_delete) != null);
        return publish;
    }

    static Activity chooseFromGallery(Activity activity) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.up_xiangce).performClick();
        Intent gallery = next();
        File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"));
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        return Host.launch(next());
    }

    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Signs up on the server as the app does, stores the account as LoginManager does and follows the launcher to Main. */
    static Main signedIn() throws Exception {
        signUp();
        return fromStart();
    }

    static void signUp() throws Exception {
        ApiServer server = Host.server();
        server.reset();
        String code = post("send_code", "&phone=" + PHONE + "&type=reg").getJSONObject("data").getString("code");
        JSONObject reg = post("reg", "&uname=" + PHONE + "&password=123456&code=" + code).getJSONObject("data");
        UserInfoStore store = UserInfoStore.getInstance();
        store.setShowGuide(false);
        store.setUsername(PHONE);
        store.setPassword("123456");
        store.setLoginType(0);
        uid = reg.getString("uid");
        key = reg.getString("access_key");
    }

    static Main fromStart() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        launcher.setClassName(context, context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        Activity screen = Host.launch(launcher);
        while (!(screen instanceof Main)) {
            screen = Host.launch(next());
        }
        return (Main) screen;
    }

    static String uid, key;

    /** A call to the server stand-in as the signed-in user, for setting up and checking its state. */
    static JSONObject api(String act, String params) throws Exception {
        return post(act, "&uid=" + uid + "&access_key=" + key + params);
    }

    static JSONObject post(String act, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.app.example/index.php?act=" + act).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toString(), 200, answer.getInt("code"));
        return answer;
    }

    /** The next activity the app starts, waiting while its background work goes on. */
    static Intent next() {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = Host.nextStarted()) != null);
        return found[0];
    }

    /** Runs the app (its clock too) until the condition holds. */
    static void until(BooleanSupplier condition) {
        Host.waitFor(() -> {
            Host.pass(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static boolean shows(Activity activity, String text) {
        return Host.texts(activity).contains(text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
