/*
 * Tests the HomeFind fragment with a logged-in user. Each view in the ad pager should open
 * PersonAskSubmit with a URL. The ad page should load that URL and treat links differently by
 * scheme. The tiles should either open FindPop with a per-user URL or show a hint dialog.
 */
package cn.com.ixvemex.kids.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.FindPop;
import cn.com.ixvemex.kids.ui.PersonAskSubmit;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19: the discover page (hosted as a host would add it): ads (ad) and its tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeFindTest {
    /**
     * The only non-empty ad URL the test expects; the other ad carries an empty URL.
     */
    static final String AD = "http://cms.app.example/index.php/detail/details/art_id/1.html";

    @Test
    public void showsTheAdsAndOpensTheirPages() {
        Host.signIn("13900000015");
        FragmentActivity host = HomeAskTest.host(new HomeFind());
        ViewPager pager = host.findViewById(R.id.viewPager);
        // two ads: the page shown and one on each side, each its own view
        Host.waitFor(() -> pager.getChildCount() == 3);
        // A set, because the pager's three views cover only two ads and one URL repeats; it must
        // end up holding exactly AD and the empty string.
        Set<String> urls = new HashSet<>();
        Intent ad = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(PersonAskSubmit.class.getName(), opened.getComponent().getClassName());
            urls.add(opened.getStringExtra("ASK_URL"));
            ad = AD.equals(opened.getStringExtra("ASK_URL")) ? opened : ad;
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(AD, "")), urls);

        PersonAskSubmit page = (PersonAskSubmit) Host.launch(ad);
        assertTrue(Host.texts(page).contains("每周爆款"));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(AD, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client does not take over a link with a non-http scheme and loads nothing for it; an
        // http link is taken over and loaded in the same WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "openapp.jdmobile://virtual?params=1"));
        assertEquals(AD, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://item.example/2.html"));
        assertEquals("http://item.example/2.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tilesOpenInsuranceAndHealthPagesOrSayComingSoon() {
        Host.signIn("13900000015");
        FragmentActivity host = HomeAskTest.host(new HomeFind());
        String uid = UserInfoStore.getInstance().getUid();

        host.findViewById(R.id.rl_find_security).performClick();
        Intent security = shadowOf(host).getNextStartedActivity();
        assertEquals(FindPop.class.getName(), security.getComponent().getClassName());
        assertEquals("保障计划", security.getStringExtra("ASK_TITLE"));
        // Both tile URLs carry the user's uid and differ only in the type parameter.
        assertEquals("http://api.parentapp.example/index.php?act=find&uid=" + uid + "&type=jd", security.getStringExtra("ASK_URL"));
        host.findViewById(R.id.rl_find_medical).performClick();
        assertEquals("http://api.parentapp.example/index.php?act=find&uid=" + uid + "&type=ikang",
                shadowOf(host).getNextStartedActivity().getStringExtra("ASK_URL"));

        host.findViewById(R.id.rl_find_rob).performClick();
        // The third tile opens no page; instead it shows a hint dialog that the confirm button
        // dismisses.
        assertEquals("美好的事情终会发生", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
