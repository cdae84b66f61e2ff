/*
 * Tests the HomeAsk web tab's URL routing with a logged-in user. The tab's WebViewClient is driven
 * directly. Each intercepted route is expected to start a given activity, run a userInfo script in
 * the tab, or show a confirmation dialog. The question page's JavaScript bridge is invoked through
 * reflection: failure should show a dialog, and success should close the page and reload the tab.
 * host and call are shared with the other fragment tests.
 */
package cn.com.ixvemex.kids.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.FindPop;
import cn.com.ixvemex.kids.ui.PersonAskAdd;
import cn.com.ixvemex.kids.ui.SearchPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19: the Q&A web tab (hosted as a host would add it), its routes and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeAskTest {
    /**
     * Base of the question routes; the tests append route names such as ask_add, details or
     * del_ask to it.
     */
    static final String ASK = "http://cms.parentapp.example/index.php/Ask/";

    /** Adds the fragment to a plain activity, as a host would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views and the static
        // HomeAsk.webView exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    static Object call(Object bridge, String method, String arg) throws Exception {
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
        // Lets the reflective call go through even when the bridge's class isn't public.
        m.setAccessible(true);
        return m.invoke(bridge, arg);
    }

    @Test
    public void asksAQuestionAndTheTabReloads() throws Exception {
        Host.signIn("13900000015");
        // The tab's start page carries the logged-in uid and access key in its path.
        String index = "http://cms.parentapp.example/index.php/ask/index/uid/" + UserInfoStore.getInstance().getUid()
                + "/key/" + UserInfoStore.getInstance().getAccessKey();
        FragmentActivity host = host(new HomeAsk());
        WebView tab = HomeAsk.webView;
        assertEquals(index, shadowOf(tab).getLastLoadedUrl());

        // Calling the client directly acts as the page following a link to the add route, which is
        // expected to start PersonAskAdd with the same URL.
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, ASK + "ask_add");
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonAskAdd.class.getName(), add.getComponent().getClassName());
        PersonAskAdd page = (PersonAskAdd) Host.launch(add);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(ASK + "ask_add", shadowOf(web).getLastLoadedUrl());
        assertTrue(Host.texts(page).contains("提交新问题"));

        Object bridge = shadowOf(web).getJavascriptInterface("updateForAndroid");
        // error is expected to show the shared hint dialog with the failure text; waitFor runs the
        // main looper until the dialog is up.
        call(bridge, "error", "");
        Host.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("问题提交失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());
        call(bridge, "success", "");
        // success is expected to finish the add page and make the tab load its start page again.
        Host.waitFor(page::isFinishing);
        assertEquals(index, shadowOf(tab).getLastLoadedUrl());
    }

    @Test
    public void routesDetailsMyAnswersSearchAndDelete() {
        Host.signIn("13900000015");
        String js = "javascript:userInfo('" + UserInfoStore.getInstance().getUid() + "','"
                + UserInfoStore.getInstance().getAccessKey() + "','android')";
        FragmentActivity host = host(new HomeAsk());
        WebView tab = HomeAsk.webView;
        WebViewClient client = shadowOf(tab).getWebViewClient();

        client.shouldOverrideUrlLoading(tab, ASK + "details/id/7");
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(FindPop.class.getName(), details.getComponent().getClassName());
        assertEquals("问题详情", details.getStringExtra("ASK_TITLE"));
        // A details page gets no script extra, while my_answer below gets the userInfo call with
        // uid, key and platform.
        assertNull(details.getStringExtra("ASK_JS"));

        client.shouldOverrideUrlLoading(tab, ASK + "my_answer");
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals("我的问答", mine.getStringExtra("ASK_TITLE"));
        assertEquals(js, mine.getStringExtra("ASK_JS"));

        client.shouldOverrideUrlLoading(tab, "http://cms.parentapp.example/index.php/search");
        assertEquals(SearchPop.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(tab, ASK + "index/p/2");
        assertNull(shadowOf(host).getNextStartedActivity());
        // A list page opens no activity; the tab runs the userInfo script instead.
        assertEquals(js, shadowOf(tab).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(tab, ASK + "del_ask/id/7");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该条内容？", ((TextView) confirm.findViewById(R.id.hint)).getText().toString());
        // Confirming closes the dialog and runs the userInfo script in the tab before any reload
        // of the list.
        confirm.findViewById(R.id.confirm).performClick();
        assertTrue(!confirm.isShowing());
        assertEquals(js, shadowOf(tab).getLastLoadedUrl());
        // once the deletion's page is done, the list reloads a second later without holding up the UI
        client.onPageFinished(tab, ASK + "del_ask/id/7");
        assertEquals(js, shadowOf(tab).getLastLoadedUrl());
        Host.pass(Duration.ofSeconds(1));
        assertEquals("http://cms.parentapp.example/index.php/ask/index/uid/" + UserInfoStore.getInstance().getUid()
                + "/key/" + UserInfoStore.getInstance().getAccessKey(), shadowOf(tab).getLastLoadedUrl());
    }
}
