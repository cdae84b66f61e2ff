/*
 * Drives the login screen end to end under Robolectric. Each test reaches Login from a fresh start
 * past the guide's skip button, acts on its views, then checks the next started activity, the
 * latest toast and what UserInfoStore holds. Phone logins go to the server through Host, which
 * also registers the accounts beforehand. Platform sign-ins are faked by giving UMServiceFactory
 * an identity per platform, and the @After method wipes these identities. WeChat needs a package
 * installed in the shadow package manager, so installWeChat runs before the WeChat step.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2, J3: log in with phone and password, or through QQ, WeChat and Sina sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after every test and clears the identity of every SHARE_MEDIA value, not just the ones
     * a test set, so the next test's QQ click starts with nobody signed in.
     */
    @After
    public void signOutOfPlatforms() {
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMServiceFactory.setIdentity(platform, null);
        }
    }

    /** A first start from the launcher, past the guide (skip), to Login. */
    static Login toLogin() {
        Host.startApp();
        // Host.next() is read twice: first the guide that the launcher start opens, then the
        // screen the skip tap starts, which is cast to Login.
        Host.launch(Host.next()).findViewById(R.id.tv_skip).performClick();
        return (Login) Host.launch(Host.next());
    }

    /**
     * The click returns nothing, so callers read the outcome afterwards from the toast,
     * Host.next() or the store.
     */
    static void logIn(Login login, String phone, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logsInWithPhoneAndPasswordAndTheNextStartLogsInByItself() {
        // The account exists on the server before the app starts; its uid is kept to compare with
        // what the store holds after login.
        String uid = Host.signUp("13800000201").optString("uid");
        Login login = toLogin();
        logIn(login, "13800000201", "123456");
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
        UserInfoStore store = UserInfoStore.getInstance();
        assertEquals(uid, store.getUid());
        assertEquals("13800000201", store.getUsername());
        // The store keeps the typed password as the account token, and login mode 0 marks a phone
        // login, unlike the platform types 1 to 3 used below.
        assertEquals("123456", store.getAccountToken());
        assertEquals(0, store.getLoginMode());

        // A second start with the account stored goes straight to Main without showing Login.
        Host.startApp();
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void refusesABadPhoneBeforeAndAWrongPasswordAfterAskingTheServer() {
        Host.signUp("13800000202");
        Login login = toLogin();
        // An empty phone and a nine-digit phone get the same phone-format toast. A valid phone
        // with an empty password gets the local wrong-account toast instead, still without a
        // request.
        logIn(login, "", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "138000002", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000202", "");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // none of these reached the server: LoginManager stores the account only when it asks
        assertEquals("", UserInfoStore.getInstance().getUsername());

        // A wrong six-digit password does reach the server, whose refusal text differs from the
        // local one. A second later nothing has started and Login is still open.
        logIn(login, "13800000202", "654321");
        Host.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Host.pass(Duration.ofSeconds(1));
        assertNull(Host.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signsInThroughQqWeChatAndSina() throws Exception {
        Login login = toLogin();
        // nobody signed in on QQ: the sign-in starts and is cancelled, the screen stays
        login.findViewById(R.id.qqLogin).performClick();
        Host.waitFor(() -> "授权开始".equals(ShadowToast.getTextOfLatestToast()));
        Host.pass(Duration.ofSeconds(1));
        assertNull(Host.nextStarted());
        login.findViewById(R.id.wxLogin).performClick();
        // With no WeChat package installed, the tap only toasts that WeChat is missing.
        assertEquals("微信尚未安装", ShadowToast.getTextOfLatestToast());

        // The type numbers are QQ 2, WeChat 1 and Sina 3. The three keys are the names each
        // platform's user info uses for id, nickname and avatar.
        signIn(login, SHARE_MEDIA.QQ, R.id.qqLogin, 2, "uid", "screen_name", "profile_image_url");
        installWeChat();
        // Each later platform starts from afterLogout, because a successful sign-in leaves an
        // account stored that would otherwise make the start skip Login.
        signIn(afterLogout(), SHARE_MEDIA.WEIXIN, R.id.wxLogin, 1, "unionid", "nickname", "headimgurl");
        signIn(afterLogout(), SHARE_MEDIA.SINA, R.id.sinaLogin, 3, "uid", "screen_name", "profile_image_url");
    }

    /** Signs in on the platform with keys {id, name, face} of its user info, taps its button and reaches Main. */
    private static void signIn(Login login, SHARE_MEDIA platform, int button, int type, String... keys) {
        // Each value is derived from the type so the asserts can tell platforms apart. For QQ,
        // type 2 gives id open-2, name 名2 and an avatar ending in /2.png.
        UMServiceFactory.setIdentity(platform, Map.of(keys[0], "open-" + type, keys[1], "名" + type, keys[2], "http://img.example/" + type + ".png"));
        login.findViewById(button).performClick();
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
        UserInfoStore store = UserInfoStore.getInstance();
        assertEquals(type, store.getLoginMode());
        assertEquals("名" + type, store.getNickname());
        // The expected uid comes from asking the server's oauth_login with the same type and open
        // id, so it matches whichever account the app's sign-in reached.
        assertEquals(Host.post("oauth_login", "oauth_type=" + type + "&oauth_user_id=open-" + type).optJSONObject("data").optString("uid"),
                store.getUid());
    }

    /** Back to Login with the account cleared, as logging out does. */
    private static Login afterLogout() {
        // Clearing the store makes the start land on Login. Here Host.next() is Login directly,
        // with no guide before it.
        UserInfoStore.getInstance().clearUserInfo();
        Host.startApp();
        return (Login) Host.launch(Host.next());
    }

    /** Puts WeChat on the device: com.tencent.mm, signed with the certificate that the WeChat SDK checks for. */
    private static void installWeChat() throws Exception {
        // Reads the raw bytes of one WeChat SDK class through the SDK's own class loader, without
        // initializing the class.
        byte[] sdk = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm", false, WXAPIFactory.class.getClassLoader())
                .getResourceAsStream("WXApiImplComm.class").readAllBytes();
        // ISO-8859-1 maps each byte to exactly one char. The pattern then takes the first
        // lowercase hex run that starts with 3082 and is at least 504 characters long; find() must
        // match before group() is read.
        Matcher certificate = Pattern.compile("3082[0-9a-f]{500,}").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
        certificate.find();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        // Registers the package and its signature with the shadow package manager, so the SDK's
        // lookup of the installed WeChat sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
