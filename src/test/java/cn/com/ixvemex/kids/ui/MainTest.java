package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeLook;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.BlackboardInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J9: Main's five tabs from the server, the update check and the APK download, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {

    @Before
    public void seed() {
        Host.server().reset();
    }

    @Test
    public void mainShowsEachTabFromTheServer() throws Exception {
        String[] me = signUp("13800000901");
        api(me, "create_baby", "&baby_name=豆豆&sex=1&relation=妈妈");
        api(me, "receive_plan", "&pid=1");
        api(me, "publish", "&content=宝宝会走路了&view=3");
        api(me, "publish", "&content=第一次叫妈妈&view=3");
        Main main = startApp(me);
        Host.waitFor(() -> shows(main, "自己洗手") && shows(main, "当前:生活自理培养"));
        shot(main, "home");
        tab(main, R.id.rb_look);
        Host.waitFor(() -> shows(main, "第一次叫妈妈") && shows(main, "宝宝会走路了"));
        shot(main, "look");
        tab(main, R.id.rb_ask);
        ListView wonderful = (ListView) main.findViewById(R.id.wonderful_list);
        Host.waitFor(() -> wonderful.getCount() == 3);
        shot(main, "wonderful");
        wonderful.performItemClick(null, 0, 0);
        assertEquals("1", Host.next().getStringExtra("ID"));
        wonderful.performItemClick(null, 2, 2);
        assertEquals(HomePageArtWeb.class.getName(), Host.next().getComponent().getClassName());
        tab(main, R.id.rb_find);
        Host.waitFor(() -> shows(main, "生活自理") && shows(main, "2-3岁是培养自理能力的关键期"));
        shot(main, "medals");
        tab(main, R.id.rb_personalCenter);
        JSONObject baby = api(me, "myinfo", "").getJSONObject("data").getJSONObject("baby_data");
        Host.waitFor(() -> shows(main, "用户0901") && shows(main, "豆豆  " + baby.optString("age") + "  " + baby.optString("star")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_message_dot).getVisibility());
        shot(main, "mine");
        // the server's version is the app's own: no offer
        assertNull(dialogWith("检测到新版本"));

        main.onBackPressed();
        assertEquals("再按一次返回键关闭程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lookPagesLikesDeletesAndOpensPosts() throws Exception {
        String[] me = signUp("13800000902");
        for (int i = 1; i <= 12; i++) {
            api(me, "publish", "&content=帖子" + i + "&view=3");
        }
        Main main = startApp(me);
        tab(main, R.id.rb_look);
        ListView list = ((PullToRefreshListView) look(main).getView().findViewById(R.id.listView)).getRefreshableView();
        // the newest post heads the page, the other nine are rows; a pull from the end adds the second page
        Host.waitFor(() -> rows(list).size() == 9);
        assertEquals("帖子11", rows(list).get(0));
        assertEquals("帖子12", ((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString());
        look(main).onPullUpToRefresh(null);
        Host.waitFor(() -> rows(list).size() == 11);
        assertEquals("帖子1", rows(list).get(10));
        assertEquals("帖子12", ((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString());

        look(main).getView().findViewById(R.id.tv_praise).performClick();
        Host.waitFor(() -> "1".equals(((TextView) look(main).getView().findViewById(R.id.tv_praise)).getText().toString()));
        JSONObject head = post(me, "帖子12");
        assertEquals("1", head.getString("zan_count"));

        look(main).getView().findViewById(R.id.tv_comment).performClick();
        Intent details = Host.next();
        assertEquals(BlackboardDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(head.getString("art_id"), details.getStringExtra("art_id"));

        look(main).getView().findViewById(R.id.tv_del).performClick();
        dialogWith(main.getString(R.string.hint_delete)).findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> "帖子11".equals(((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString()));
        assertNull(post(me, "帖子12"));

        // a row: its body opens the post, its delete button asks and deletes it on the server
        list.setSelection(list.getHeaderViewsCount());
        Host.pass(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        row.findViewById(R.id.tv_content).performClick();
        assertEquals(post(me, "帖子10").getString("art_id"), Host.next().getStringExtra("art_id"));
        row.findViewById(R.id.tv_delete).performClick();
        dialogWith(main.getString(R.string.hint_delete)).findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> !rows(list).contains("帖子10"));
        assertNull(post(me, "帖子10"));
    }

    @Test
    public void tabsOfANewAccountAreEmpty() throws Exception {
        String[] me = signUp("13800000903");
        JSONArray messages = api(me, "message", "").getJSONObject("data").getJSONArray("data");
        api(me, "message", "&act=read&mess_id=" + messages.getJSONObject(0).getString("mess_id"));
        Main main = startApp(me);
        Host.waitFor(() -> shows(main, "快选择一个习惯去进阶，完成就有奖！"));
        tab(main, R.id.rb_look);
        Host.waitFor(() -> shows(main, "暂无内容"));
        tab(main, R.id.rb_find);
        Host.waitFor(() -> shows(main, "生活自理"));
        assertFalse(shows(main, "亲，你有0份奖品还没有领取哦。"));
        tab(main, R.id.rb_personalCenter);
        Host.waitFor(() -> shows(main, "用户0903"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_message_dot).getVisibility());
    }

    @Test
    public void refusedLikeShowsTheServerMessage() throws Exception {
        String[] author = signUp("13800000904");
        api(author, "publish", "&content=旧的&view=3");
        api(author, "publish", "&content=已被删掉&view=3");
        String[] me = signUp("13800000905");
        Main main = startApp(me);
        tab(main, R.id.rb_look);
        Host.waitFor(() -> shows(main, "已被删掉"));
        api(author, "del", "&del_id=" + post(author, "已被删掉").getString("art_id"));
        look(main).getView().findViewById(R.id.tv_praise).performClick();
        Host.waitFor(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赞TA", ((TextView) look(main).getView().findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void newerServerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        String[] me = signUp("13800000906");
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 40;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startApp(me);
        Host.waitFor(() -> dialogWith("检测到新版本") != null);
        Dialog offer = dialogWith("检测到新版本");
        assertTrue(shows(offer.getWindow().getDecorView(), "修复了一些已知问题"));
        offer.findViewById(R.id.confirm).performClick();
        Intent install = Host.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/kids.apk"));
    }

    /**
     * Reaches Main logged in from the program's start: stores the account as LoginManager.login
     * does, starts the launcher and follows the screens it starts.
     */
    static Main startApp(String[] account) {
        UserInfoStore store = UserInfoStore.getInstance();
        store.setShowGuide(false);
        store.setUsername(account[2]);
        store.setPassword("123456");
        store.setLoginType(0);
        Activity screen = Host.startApp();
        while (!(screen instanceof Main)) {
            screen = Host.launch(Host.next());
        }
        screen.findViewById(R.id.rl_operateGuide).performClick();
        return (Main) screen;
    }

    /** Signs up on the server stand-in (send_code, reg) as the app does. */
    static String[] signUp(String phone) throws Exception {
        String code = post("send_code", "&phone=" + phone + "&type=reg").getJSONObject("data").getString("code");
        JSONObject reg = post("reg", "&uname=" + phone + "&password=123456&code=" + code).getJSONObject("data");
        return new String[]{reg.getString("uid"), reg.getString("access_key"), phone};
    }

    /** A call to the server stand-in as that user (another device of theirs), to set up and check its state. */
    static JSONObject api(String[] who, String act, String params) throws Exception {
        return post(act, "&uid=" + who[0] + "&access_key=" + who[1] + params);
    }

    /** The post with that text in the server's feed, or null. */
    static JSONObject post(String[] who, String content) throws Exception {
        for (int page = 0; ; page++) {
            JSONArray posts = api(who, "show_list", "&page=" + page).getJSONArray("data");
            if (posts.length() == 0) {
                return null;
            }
            for (int i = 0; i < posts.length(); i++) {
                if (content.equals(posts.getJSONObject(i).getString("content"))) {
                    return posts.getJSONObject(i);
                }
            }
        }
    }

    static JSONObject post(String act, String body) throws Exception {
        JSONObject answer = Host.post(act, body);
        assertEquals(answer.toString(), 200, answer.getInt("code"));
        return answer;
    }

    /** The texts of the feed's rows, in order. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(((BlackboardInfo) list.getAdapter().getItem(i)).getContent());
        }
        return rows;
    }

    static HomeLook look(Main main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeLook) {
                return (HomeLook) f;
            }
        }
        throw new AssertionError("no HomeLook");
    }

    static void tab(Main main, int id) {
        main.findViewById(id).performClick();
        Host.waitFor(() -> true);
    }

    static boolean shows(Activity activity, String text) {
        return Host.texts(activity).contains(text);
    }

    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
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
        Host.pass(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(dir + "/main_" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
