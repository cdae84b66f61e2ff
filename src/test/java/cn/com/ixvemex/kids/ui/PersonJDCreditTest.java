/*
 * Checks the promotion web screen: launched with a title and a URL code of "2", PersonJDCredit
 * loads a fixed promotion page into its WebView. The test then calls the WebView client directly.
 * A link with a custom app scheme leaves the last loaded URL unchanged, while an http link becomes
 * the last loaded URL.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: the JD promotion page (started as HomeFind's JD banner would) and its app links. */
@RunWith(RobolectricTestRunner.class)
public class PersonJDCreditTest {

    @Test
    public void opensThePromotionAndLeavesAppLinksAlone() {
        Host.signIn("13900000015");
        // ASK_URL carries a code, not an address; the page that code 2 maps to is asserted below.
        PersonJDCredit credit = (PersonJDCredit) Host.launch(new Intent(RuntimeEnvironment.getApplication(), PersonJDCredit.class)
                .putExtra("ASK_TITLE", "每周爆款").putExtra("ASK_URL", "2"));
        WebView web = credit.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("http://sale.jd.com/m/act/Y82L3pwJFkv1D.html", shadowOf(web).getLastLoadedUrl());
        // The app-scheme link is not loaded, so the promotion page stays the last loaded URL.
        client.shouldOverrideUrlLoading(web, "jdmobile://share?x=1");
        assertEquals("http://sale.jd.com/m/act/Y82L3pwJFkv1D.html", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://item.jd.com/1.html");
        assertEquals("http://item.jd.com/1.html", shadowOf(web).getLastLoadedUrl());
    }
}
