/*
 * Tests the two web pages of the question-and-answer site, SearchPop and FindPop, by calling their
 * WebViewClient and JsBridge directly on Robolectric's shadow WebView. Both pages receive the
 * javascript:userInfo(...) call as ASK_JS and are expected to load it after a page finishes. URLs
 * under ASK decide what a click does: a details link in SearchPop opens FindPop, a details link
 * inside FindPop loads in place, and a del_ask link asks for confirmation before the deletion.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J19: the Q&A pages: search (SearchPop) leads to a question (FindPop); my answers can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class FindPopTest {
    /**
     * Prefix the pages compare URLs against; details/id/, del_ask/id/ and my_answer are appended
     * to it.
     */
    static final String ASK = "http://cms.parentapp.example/index.php/Ask/";

    /**
     * Built from the signed-in uid and access key, so it must run after Host.signIn; uid 5 and key
     * k would give javascript:userInfo('5','k','android').
     */
    static String userInfo() {
        return "javascript:userInfo('" + UserInfoStore.getInstance().getUid() + "','" + UserInfoStore.getInstance().getAccessKey() + "','android')";
    }

    @Test
    public void searchOpensAQuestion() {
        Host.signIn("13900000015");
        SearchPop search = (SearchPop) Host.launch(new Intent(RuntimeEnvironment.getApplication(), SearchPop.class).putExtra("ASK_JS", userInfo()));
        WebView web = search.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The search page first loads its own search address, not ASK_JS.
        assertEquals("http://cms.parenting.example/search", shadowOf(web).getLastLoadedUrl());
        // After any page finishes, ASK_JS is loaded; the query string on the finished URL makes no
        // difference.
        client.onPageFinished(web, "http://cms.parenting.example/search?q=1");
        assertEquals(userInfo(), shadowOf(web).getLastLoadedUrl());

        ((JsBridge) shadowOf(web).getJavascriptInterface("updateForAndroid")).error("");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("问题提交失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());

        // A details link finishes SearchPop and starts FindPop; the started intent is taken from
        // the shadow and launched.
        client.shouldOverrideUrlLoading(web, ASK + "details/id/7");
        assertTrue(search.isFinishing());
        Intent details = shadowOf(search).getNextStartedActivity();
        FindPop pop = (FindPop) Host.launch(details);
        assertTrue(Host.texts(pop).contains("问题详情"));
        WebView page = pop.findViewById(R.id.webView);
        assertEquals(ASK + "details/id/7", shadowOf(page).getLastLoadedUrl());
        // Inside FindPop a second details link loads in the same WebView instead of starting
        // another page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ASK + "details/id/8");
        assertEquals(ASK + "details/id/8", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void myAnswersPassTheUserAndDeleteAfterConfirming() {
        Host.signIn("13900000015");
        FindPop pop = (FindPop) Host.launch(new Intent(RuntimeEnvironment.getApplication(), FindPop.class)
                .putExtra("ASK_TITLE", "我的问答").putExtra("ASK_URL", ASK + "my_answer").putExtra("ASK_JS", userInfo()));
        WebView web = pop.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(Host.texts(pop).contains("我的问答"));
        assertEquals(ASK + "my_answer", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, ASK + "my_answer");
        assertEquals(userInfo(), shadowOf(web).getLastLoadedUrl());

        // A delete link shows a confirm dialog; cancel dismisses it and leaves the page open.
        client.shouldOverrideUrlLoading(web, ASK + "del_ask/id/7");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该条内容？", ((TextView) dialog.findViewById(R.id.hint)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(pop.isFinishing());

        client.shouldOverrideUrlLoading(web, ASK + "del_ask/id/7");
        // Confirming reloads the user info call and clears the WebView cache.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(userInfo(), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasClearCacheCalled());
        // the click returns at once; the page closes two seconds later
        assertFalse(pop.isFinishing());
        // The page closes only after the clock is advanced by two seconds.
        Host.pass(Duration.ofSeconds(2));
        assertTrue(pop.isFinishing());
    }
}
