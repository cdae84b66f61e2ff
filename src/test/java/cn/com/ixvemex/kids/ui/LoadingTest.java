/*
 * Tests the app's start sequence and GuideNovice. On a first start Loading shows the version and a
 * scenario page, stores the device id and channel, and after the splash starts Guide; the last
 * guide page leads to Login, and later starts with no account go straight to Login. With a stored
 * account, Loading logs in again, by password or through oauth_login depending on the login type,
 * and reaches Main or falls back to Login. GuideNovice shows without a title on a first show and
 * under a title otherwise.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start: splash, first-launch guide, auto-login to Main or back to Login; GuideNovice. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void firstStartShowsTheSplashAndTheGuideThenLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // The device id is set before the start so that Loading can store it as the device token.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Loading loading = (Loading) Host.startApp();
        assertTrue(Host.texts(loading).contains("1.2.0"));
        assertEquals("860000000000001", UserInfoStore.getInstance().getDeviceToken());
        assertEquals("a00", UserInfoStore.getInstance().getChannel());
        assertEquals(View.GONE, loading.findViewById(R.id.publish_360).getVisibility());
        WebView web = loading.findViewById(R.id.wv_loading);
        assertEquals("http://cms.sampleapp.example/Scenario/index", shadowOf(web).getLastLoadedUrl());
        // Nothing starts within 2.9 s of the splash; Host.next() then gives the Guide intent.
        Host.pass(Duration.ofMillis(2900));
        assertNull(Host.nextStarted());

        Guide guide = (Guide) Host.launch(Host.next());
        assertTrue(loading.isFinishing());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Each of the first three pages advances the pager by one when tapped and starts nothing;
        // only the fourth starts Login.
        int[] pages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        for (int i = 0; i < pages.length; i++) {
            tap(pager, pages[i]);
            assertEquals(i + 1, pager.getCurrentItem());
            assertNull(Host.nextStarted());
        }
        tap(pager, R.drawable.guide_4);
        Login login = (Login) Host.launch(Host.next());
        assertTrue(guide.isFinishing());
        assertTrue(Host.texts(login).containsAll(java.util.Arrays.asList("登录", "请输入手机号", "注册", "忘记密码")));

        // the guide shows once: with no account the next start goes to Login
        Host.startApp();
        assertEquals(Login.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void laterStartsLogInWithTheStoredAccountOrGoToLogin() {
        Host.loggedIn("13800000101");
        // The stored uid must match the one the server returns for the same login.
        assertEquals(Host.post("login", "uname=13800000101&password=123456").optJSONObject("data").optString("uid"),
                UserInfoStore.getInstance().getUid());

        // the server refuses the stored password
        UserInfoStore.getInstance().setPassword("654321");
        Host.startApp();
        assertEquals(Login.class.getName(), Host.next().getComponent().getClassName());

        // an account signed in through QQ (mode 2) logs in again with oauth_login
        UserInfoStore.getInstance().setLoginType(2);
        UserInfoStore.getInstance().setOauthUserId("qq-openid-1");
        Host.startApp();
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
        assertEquals(Host.post("oauth_login", "oauth_type=2&oauth_user_id=qq-openid-1").optJSONObject("data").optString("uid"),
                UserInfoStore.getInstance().getUid());
    }

    @Test
    public void guideNoviceShowsWholeOnFirstShowAndUnderATitleOtherwise() {
        Context app = RuntimeEnvironment.getApplication();
        GuideNovice first = (GuideNovice) Host.launch(new Intent(app, GuideNovice.class).putExtra("isFirstShow", true));
        // On the first show the title text is absent and the close button finishes the screen.
        assertFalse(Host.texts(first).contains("玩法指南"));
        first.findViewById(R.id.close).performClick();
        assertTrue(first.isFinishing());

        GuideNovice normal = (GuideNovice) Host.launch(new Intent(app, GuideNovice.class));
        assertTrue(Host.texts(normal).containsAll(java.util.Arrays.asList("玩法指南", "开始体验")));
        // Otherwise the close button is hidden, and the btn button finishes the screen instead.
        assertEquals(View.GONE, normal.findViewById(R.id.close).getVisibility());
        normal.findViewById(R.id.btn).performClick();
        assertTrue(normal.isFinishing());
    }

    /** Taps the guide page that shows the image. */
    static void tap(ViewPager pager, int image) {
        // Pages are found by the drawable resource they show, not by child index; the test fails
        // if no loaded page shows the image.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == image) {
                page.performClick();
                return;
            }
        }
        fail("no page shows " + image);
    }
}
