/*
 * Tests HomePageWeb, the ask form page, which needs no start URL in its intent: it builds the form
 * address from the signed-in uid. The user info call is loaded only when the form itself finishes
 * loading, never for another host. The page's JS bridge shows a failure dialog on error and closes
 * the page on success.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J19: the ask form page (no start site: started by intent); user info only for its own site. */
@RunWith(RobolectricTestRunner.class)
public class HomePageWebTest {

    @Test
    public void asksWithTheUserAndClosesOnSuccess() {
        Host.signIn("13900000015");
        UserInfoStore store = UserInfoStore.getInstance();
        // The page is expected to load exactly this address, built from the uid after Host.signIn.
        String form = "http://cms.kidsapp.example/index.php/ask/ask_add/uid/" + store.getUid();
        String userInfo = "javascript:userInfo('" + store.getUid() + "','" + store.getAccessKey() + "','android')";
        HomePageWeb page = (HomePageWeb) Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomePageWeb.class));
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(form, shadowOf(web).getLastLoadedUrl());
        assertTrue(Host.texts(page).contains("提交新问题"));
        // A finished page on another host leaves the last loaded URL as the form; no user info is
        // sent to it.
        client.onPageFinished(web, "http://elsewhere.example/");
        assertEquals(form, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, form);
        assertEquals(userInfo, shadowOf(web).getLastLoadedUrl());

        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("updateForAndroid");
        bridge.error("");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("问题提交失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());
        // success("") alone is enough to finish the page; no message is needed.
        bridge.success("");
        Host.waitFor(page::isFinishing);
    }
}
