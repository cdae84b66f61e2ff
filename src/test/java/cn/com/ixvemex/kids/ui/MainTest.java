/*
 * Checks Main against the server through Host. Each test creates an account and its server data
 * with Host.signUp and Host.api, reaches Main through startApp, switches tabs, waits for expected
 * texts and compares them with what the server reports. Static helpers find a post in the server
 * feed by paging, read the texts of the look list's adapter rows, find a showing dialog by its
 * text, and save screenshots when asked. Asynchronous loads, toasts and dialogs are polled with
 * Host.waitFor and Host.pass until they appear.
 */
package cn.com.ixvemex.kids.ui;

import static cn.com.ixvemex.kids.ui.PublishBlackboardTest.look;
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.entity.BlackboardInfo;

import org.json.JSONArray;
import org.json.JSONObject;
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

    @Test
    public void mainShowsEachTabFromTheServer() throws Exception {
        // Before the app starts, the account gets a baby, the plan with pid 1 and two posts
        // published with view=3, so every tab has something to load.
        JSONObject me = Host.signUp("13800000901");
        Host.api(me, "create_baby", "&baby_name=豆豆&sex=1&relation=妈妈");
        Host.api(me, "receive_plan", "&pid=1");
        Host.api(me, "publish", "&content=宝宝会走路了&view=3");
        Host.api(me, "publish", "&content=第一次叫妈妈&view=3");
        Main main = startApp("13800000901");
        // The home tab shows a habit and the received plan's title.
        Host.waitFor(() -> Host.shows(main, "自己洗手") && Host.shows(main, "当前:生活自理培养"));
        shot(main, "home");
        tab(main, R.id.rb_look);
        Host.waitFor(() -> Host.shows(main, "第一次叫妈妈") && Host.shows(main, "宝宝会走路了"));
        shot(main, "look");
        tab(main, R.id.rb_ask);
        ListView wonderful = (ListView) main.findViewById(R.id.wonderful_list);
        // The ask tab's list fills to three items. Clicking item 0 starts a screen with ID 1;
        // clicking item 2 opens HomePageArtWeb.
        Host.waitFor(() -> wonderful.getCount() == 3);
        shot(main, "wonderful");
        wonderful.performItemClick(null, 0, 0);
        assertEquals("1", Host.next().getStringExtra("ID"));
        wonderful.performItemClick(null, 2, 2);
        assertEquals(HomePageArtWeb.class.getName(), Host.next().getComponent().getClassName());
        tab(main, R.id.rb_find);
        Host.waitFor(() -> Host.shows(main, "生活自理") && Host.shows(main, "2-3岁是培养自理能力的关键期"));
        shot(main, "medals");
        tab(main, R.id.rb_personalCenter);
        // The expected age and star are read from the server's myinfo rather than computed, and
        // joined with two spaces as the tab shows them.
        JSONObject baby = Host.api(me, "myinfo", "").getJSONObject("data").getJSONObject("baby_data");
        Host.waitFor(() -> Host.shows(main, "用户0901") && Host.shows(main, "豆豆  " + baby.optString("age") + "  " + baby.optString("star")));
        // The dot is visible because the new account's message is unread.
        // tabsOfANewAccountAreEmpty marks that message read first and expects INVISIBLE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_message_dot).getVisibility());
        shot(main, "mine");
        // the server's version is the app's own: no offer
        assertNull(dialogWith("检测到新版本"));

        // The first back press only toasts; the second one finishes Main.
        main.onBackPressed();
        assertEquals("再按一次返回键关闭程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lookPagesLikesDeletesAndOpensPosts() throws Exception {
        JSONObject me = Host.signUp("13800000902");
        // The posts are published in order 1 to 12, so post 12 is the newest.
        for (int i = 1; i <= 12; i++) {
            Host.api(me, "publish", "&content=帖子" + i + "&view=3");
        }
        Main main = startApp("13800000902");
        tab(main, R.id.rb_look);
        ListView list = ((PullToRefreshListView) look(main).getView().findViewById(R.id.listView)).getRefreshableView();
        // the newest post heads the page, the other nine are rows; a pull from the end adds the second page
        Host.waitFor(() -> rows(list).size() == 9);
        // Rows follow the head post, newest first. The first page shows post 12 as head plus rows
        // 11 to 3, nine rows. The second page adds posts 2 and 1, giving eleven rows with post 1
        // at index 10.
        assertEquals("帖子11", rows(list).get(0));
        assertEquals("帖子12", ((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString());
        look(main).onPullUpToRefresh(null);
        Host.waitFor(() -> rows(list).size() == 11);
        assertEquals("帖子1", rows(list).get(10));
        assertEquals("帖子12", ((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString());

        // Liking the head post raises its count to 1 both on screen and in the server's feed.
        look(main).getView().findViewById(R.id.tv_praise).performClick();
        Host.waitFor(() -> "1".equals(((TextView) look(main).getView().findViewById(R.id.tv_praise)).getText().toString()));
        JSONObject head = post(me, "帖子12");
        assertEquals("1", head.getString("zan_count"));

        look(main).getView().findViewById(R.id.tv_comment).performClick();
        Intent details = Host.next();
        assertEquals(BlackboardDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(head.getString("art_id"), details.getStringExtra("art_id"));

        // Deleting the head asks for confirmation first. After confirming, post 11 becomes the
        // head and post 12 is gone from the server.
        look(main).getView().findViewById(R.id.tv_del).performClick();
        dialogWith(main.getString(R.string.hint_delete)).findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> "帖子11".equals(((TextView) look(main).getView().findViewById(R.id.tv_content)).getText().toString()));
        assertNull(post(me, "帖子12"));

        // a row: its body opens the post, its delete button asks and deletes it on the server
        list.setSelection(list.getHeaderViewsCount());
        // The short pass lets the list lay out after setSelection, so child 0 is the first row,
        // now post 10, rather than the header.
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
        JSONObject me = Host.signUp("13800000903");
        // The new account has at least one server message. Reading the first one here is what
        // leaves the message dot INVISIBLE at the end.
        JSONArray messages = Host.api(me, "message", "").getJSONObject("data").getJSONArray("data");
        Host.api(me, "message", "&act=read&mess_id=" + messages.getJSONObject(0).getString("mess_id"));
        Main main = startApp("13800000903");
        Host.sees(main, "快选择一个习惯去进阶，完成就有奖！");
        tab(main, R.id.rb_look);
        Host.sees(main, "暂无内容");
        tab(main, R.id.rb_find);
        Host.sees(main, "生活自理");
        // With no prize waiting, the find tab shows no prize line at all, not even one saying
        // zero.
        assertFalse(Host.shows(main, "亲，你有0份奖品还没有领取哦。"));
        tab(main, R.id.rb_personalCenter);
        Host.sees(main, "用户0903");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_message_dot).getVisibility());
    }

    @Test
    public void refusedLikeShowsTheServerMessage() throws Exception {
        JSONObject author = Host.signUp("13800000904");
        Host.api(author, "publish", "&content=旧的&view=3");
        Host.api(author, "publish", "&content=已被删掉&view=3");
        Host.signUp("13800000905");
        Main main = startApp("13800000905");
        tab(main, R.id.rb_look);
        Host.sees(main, "已被删掉");
        // The post is deleted on the server after the feed showed it. The like is then refused
        // with the server's text, and the button keeps its default label.
        Host.api(author, "del", "&del_id=" + post(author, "已被删掉").getString("art_id"));
        look(main).getView().findViewById(R.id.tv_praise).performClick();
        Host.waitFor(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赞TA", ((TextView) look(main).getView().findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void newerServerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Host.signUp("13800000906");
        Context context = RuntimeEnvironment.getApplication();
        // Lowering the installed versionCode to 40 makes the server's version newer, so the update
        // offer appears. Storage is reported as mounted so the APK can be written to it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 40;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startApp("13800000906");
        Host.waitFor(() -> dialogWith("检测到新版本") != null);
        Dialog offer = dialogWith("检测到新版本");
        assertTrue(Host.shows(offer.getWindow().getDecorView(), "修复了一些已知问题"));
        // Confirming downloads the APK, then starts a view intent with the package-archive type on
        // the file under /download/kids.apk.
        offer.findViewById(R.id.confirm).performClick();
        Intent install = Host.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/kids.apk"));
    }

    /** Reaches Main logged in from the program's start, past the guide's first tap. */
    static Main startApp(String phone) {
        // Host.toMain logs in with the given phone; the one guide tap is made here so callers
        // start past the guide.
        Main main = (Main) Host.toMain(phone);
        main.findViewById(R.id.rl_operateGuide).performClick();
        return main;
    }

    /** The post with that text in the server's feed, or null. */
    static JSONObject post(JSONObject who, String content) throws Exception {
        // Requests pages from 0 until the server returns an empty page. The first post whose
        // content is exactly equal wins, taken in page order.
        for (int page = 0; ; page++) {
            JSONArray posts = Host.api(who, "show_list", "&page=" + page).getJSONArray("data");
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

    /** The texts of the feed's rows, in order. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Walks only the adapter positions between the header views and the footer views, so the
        // head post and any loading rows are left out.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(((BlackboardInfo) list.getAdapter().getItem(i)).getContent());
        }
        return rows;
    }

    static void tab(Main main, int id) {
        main.findViewById(id).performClick();
        // The always-true condition makes Host.waitFor a settle step after the tab click, before
        // the caller inspects the tab.
        Host.waitFor(() -> true);
    }

    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, since getShownDialogs also keeps dialogs that have
            // since been dismissed.
            if (dialog.isShowing() && Host.shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** A look at the screen: written as PNG under $SHOTS when set. */
    static void shot(Activity activity, String name) throws Exception {
        String dir = System.getenv("SHOTS");
        // Without SHOTS set, nothing is drawn or written.
        if (dir == null) {
            return;
        }
        Host.pass(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // The decor view is measured and laid out at its current size before drawing, so the
        // bitmap has the screen's size. The class's NATIVE graphics mode makes the drawing produce
        // real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named main_<name>.png in the SHOTS directory and replaces any earlier file
        // of that name.
        try (FileOutputStream out = new FileOutputStream(dir + "/main_" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
