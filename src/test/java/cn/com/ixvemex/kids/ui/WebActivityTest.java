/*
 * Covers WebActivity from two entry points: the home banner on Main and the terms link on
 * Register. A banner ad opens either HotActivity or a web page. The banner helper finds a banner
 * page by the ad index stored as its view tag, since the pager's child order is not used. The
 * first test also calls the page's WebViewClient directly to check which URLs load in the view,
 * and that back finishes the activity.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: web pages: the home banner's ad, the terms page; their URL routing and back. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Returns null while no child carries that index as its tag, which the polling below relies
     * on.
     */
    static View banner(ViewGroup pager, int index) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void homeBannerOpensTheAdPage() {
        Main main = (Main) Host.loggedIn("13900000015");
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // the ads fill the banner's pages as it scrolls on
        Host.until(() -> banner(pager, 0) != null && banner(pager, 1) != null);
        // with two ads the page shown still has a page laid out on each side
        List<Integer> lefts = new ArrayList<>();
        // Collects each child's left edge. Sorted, they must be three adjacent pages one pager
        // width apart; for a 360-pixel pager that would be 0, 360 and 720 past the first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            lefts.add(pager.getChildAt(i).getLeft());
        }
        Collections.sort(lefts);
        int width = pager.getWidth();
        assertEquals(Arrays.asList(lefts.get(0), lefts.get(0) + width, lefts.get(0) + 2 * width), lefts);
        // Drains the intents started so far, so each read below is the one started by a banner
        // click.
        while (Host.nextStarted() != null) {
        }
        // Ad 1 opens HotActivity with ID "1", while ad 0 opens a WebActivity.
        banner(pager, 1).performClick();
        Intent hot = Host.nextStarted();
        assertEquals(HotActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("1", hot.getStringExtra("ID"));
        banner(pager, 0).performClick();
        WebActivity web = (WebActivity) Host.launch(Host.nextStarted());
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://cms.app.example/index.php/detail/details/art_id/1.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(Host.texts(web).contains("活动"));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // An https URL is handled by loading it in the same view, so the last loaded URL changes.
        // A tel: URL returns false and loads nothing.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://cms.app.example/next"));
        assertEquals("https://cms.app.example/next", shadowOf(view).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(view, "tel:4000000000"));
        assertEquals("https://cms.app.example/next", shadowOf(view).getLastLoadedUrl());
        // Back then finishes the activity rather than staying on the page.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void registerShowsTheTermsUnderTheirTitle() {
        // Launched directly with the register intent type, so the terms link can be tested without
        // going through Login.
        Register register = (Register) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Register.class)
                .putExtra(Login.LOGIN_INTENT_TYPE, Login.INTENT_FOR_REGISTER));
        register.findViewById(R.id.tv_clause).performClick();
        WebActivity web = (WebActivity) Host.launch(shadowOf(register).getNextStartedActivity());
        assertTrue(Host.texts(web).contains("示例服务条款"));
        assertEquals("http://cms.terms-host.example/Terms", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
