package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: Main's five tabs from the server, the update check and the APK download, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    static String uid, key;

    @Test
    public void mainShowsEachTabFromTheServer() throws Exception {
        signUp("13800000901");
        api("create_baby", "&baby_name=豆豆&sex=1&relation=妈妈");
        api("receive_plan", "&pid=1");
        api("publish", "&content=宝宝会走路了&view=3");
        api("publish", "&content=第一次叫妈妈&view=3");
        Main main = startApp();
        Host.waitFor(() -> shows(main, "自己洗手") && shows(main, "当前:生活自理培养"));
        shot(main, "home");
        tab(main, R.id.rb_look);
        Host.waitFor(() -> shows(main, "第一次叫妈妈") && shows(main, "宝宝会走路了"));
        shot(main, "look");
        tab(main, R.id.rb_ask);
        ListView wonderful = (ListView) main.findViewById(R.id.wonderful_list);
        Host.waitFor(() -> wonderful.getCount() == 3);
        shot(main, "wonderful");
        tab(main, R.id.rb_find);
        Host.waitFor(() -> shows(main, "生活自理") && shows(main, "2-3岁是培养自理能力的关键期"));
        shot(main, "medals");
        tab(main, R.id.rb_personalCenter);
        JSONObject baby = api("myinfo", "").getJSONObject("data").getJSONObject("baby_data");
        Host.waitFor(() -> shows(main, "用户0901") && shows(main, "豆豆  " + baby.optString("age") + "  " + baby.optString("star")));
        shot(main, "mine");
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_message_dot).getVisibility());
        // the server's version is the app's own: no offer
        assertFalse(anyDialogShows("检测到新版本"));

        main.onBackPressed();
        assertEquals("再按一次返回键关闭程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Reaches Main logged in from the program's start: signs up on the server stand-in, stores the
     * account as LoginManager.login does, starts the launcher and follows the screens it starts.
     */
    static Main startApp() {
        UserInfoStore store = UserInfoStore.getInstance();
        store.setShowGuide(false);
        store.setUsername(phone);
        store.setPassword("123456");
        store.setLoginType(0);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        launcher.setClassName(context, context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        Activity screen = Host.launch(launcher);
        while (!(screen instanceof Main)) {
            screen = Host.launch(next());
        }
        screen.findViewById(R.id.rl_operateGuide).performClick();
        return (Main) screen;
    }

    static String phone;

    static void signUp(String number) throws Exception {
        Host.server().reset();
        phone = number;
        String code = post("send_code", "&phone=" + phone + "&type=reg").getJSONObject("data").getString("code");
        JSONObject reg = post("reg", "&uname=" + phone + "&password=123456&code=" + code).getJSONObject("data");
        uid = reg.getString("uid");
        key = reg.getString("access_key");
    }

    /** A call to the server stand-in as the signed-up user (another device of theirs), to set up and check its state. */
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
        Host.waitFor(() -> {
            Host.pass(Duration.ofMillis(200));
            return (found[0] = Host.nextStarted()) != null;
        });
        return found[0];
    }

    static void tab(Main main, int id) {
        main.findViewById(id).performClick();
        Host.waitFor(() -> true);
    }

    static boolean shows(Activity activity, String text) {
        return Host.texts(activity).contains(text);
    }

    static boolean anyDialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A look at the screen: written as PNG under $SHOTS when set. */
    static void shot(Activity activity, String name) throws Exception {
        String dir = System.getenv("SHOTS");
        if (dir == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(dir + "/main_" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
