/*
 * Covers the settings screen: update check, cache clearing, the about page, feedback and logout. A
 * WebView shadow registered through @Config records the last WebView that loaded a URL, because
 * the logout page's WebView is not in any window the test can search. Feedback is checked against
 * the in-process test server by reading its private feedback list through reflection. The logout
 * test finishes the page load by hand through the WebView client, then starts Loading afresh to
 * check that it goes to Login.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PersonSettingTest.LoadedWebView.class)
public class PersonSettingTest {

    /** Remembers the last WebView that was asked to load a page (the logout page has no window). */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        /**
         * Static so the test can read it after the click; set on each loadUrl, so it holds the
         * most recent WebView.
         */
        static WebView last;
        @RealObject
        WebView real;

        @Implementation
        protected void loadUrl(String url) {
            // Recorded before delegating, so super still does the shadow's usual URL tracking that
            // getLastLoadedUrl reads.
            last = real;
            super.loadUrl(url);
        }
    }

    private static PersonSetting settings(Activity main) {
        // Built directly from main's context instead of clicking through the tabs.
        PersonSetting setting = Robolectric.buildActivity(PersonSetting.class, new Intent(main, PersonSetting.class)).setup().get();
        Host.waitFor(() -> true);
        return setting;
    }

    @Test
    public void updateCheckCacheAboutAndFeedback() throws Exception {
        Activity main = Host.loggedIn("13800000041");
        PersonSetting setting = settings(main);
        setting.findViewById(R.id.rl_person_setting_update).performClick();
        // Either outcome passes: a showing update dialog or the no-update toast, depending on what
        // the server reports.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || "暂无更新".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.rl_person_setting_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling must not clear anything; only the second attempt, confirmed, clears the cache
        // and shows the toast.
        confirm.findViewById(R.id.cancel).performClick();
        assertTrue(Host.texts(setting).contains("0M"));
        setting.findViewById(R.id.rl_person_setting_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(Host.texts(setting).contains("0Mb"));
        assertEquals("缓存已清理！", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.rl_person_setting_about).performClick();
        assertTrue(Host.texts(Host.launch(Host.nextStarted())).contains("V 1.2.0"));

        setting.findViewById(R.id.rl_person_advice_about).performClick();
        PersonAdvice advice = (PersonAdvice) Host.launch(Host.nextStarted());
        // Validation runs in order: with no type chosen the type toast appears first, then with a
        // type but empty text the content toast.
        advice.findViewById(R.id.bt_person_advice).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        advice.findViewById(R.id.r4).performClick();
        advice.findViewById(R.id.bt_person_advice).performClick();
        assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_person_advice_feedback)).setText("希望能导出照片");
        advice.findViewById(R.id.bt_person_advice).performClick();
        Host.waitFor(advice::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The server keeps submitted feedback in a private field read by reflection; index 0
        // relies on this being the only feedback sent in this test.
        Field field = Host.server().getClass().getDeclaredField("feedback");
        field.setAccessible(true);
        Map<?, ?> row = (Map<?, ?>) ((List<?>) field.get(Host.server())).get(0);
        assertEquals("希望能导出照片", row.get("message"));
        // The user agent sent with the feedback starts with the app version and the platform.
        assertTrue(((String) row.get("user_agent")).startsWith("使用环境:版本1.2.0,Android"));
    }

    @Test
    public void logsOutToLoginAndNextStartDoesNotLogIn() throws Exception {
        Activity main = Host.loggedIn("13800000042");
        PersonSetting setting = settings(main);
        setting.findViewById(R.id.rl_person_setting_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        WebView page = LoadedWebView.last;
        assertEquals("http://cms.appservice.example/index.php/ask/logout", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView does not call its client when a load ends, so onPageFinished is
        // called by hand; the Login intent is asserted only after it.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Intent login = Host.next();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Logout leaves the stored uid empty.
        assertEquals("", UserInfoStore.getInstance().getUid());
        assertTrue(setting.isFinishing());

        Activity start = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Loading.class));
        assertNotNull(start);
        // A fresh launcher start goes to Login, so the logout outlasts the activity that performed
        // it.
        assertEquals(Login.class.getName(), Host.next().getComponent().getClassName());
    }
}
