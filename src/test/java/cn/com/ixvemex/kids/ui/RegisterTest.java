/*
 * Drives the register and forgot-password screens against the test server behind Host. Both
 * screens are the Register activity, reached from Login by two different links. The static helpers
 * are shared by the tests: open clicks a link on Login and launches the intent Host reports next.
 * enterCode fills the phone, asks for a code, waits for the button's countdown and types the code
 * the server reports for that phone and purpose. The tests check when the submit button is
 * enabled, the toast for each kind of bad input and which screen each flow leads to.
 */
package cn.com.ixvemex.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.com.ixvemex.kids.Host;
import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4, J5: register with an SMS code; reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Clicking the link only starts an intent. The cast to Register fails the test if either link
     * opens some other screen.
     */
    static Register open(Login login, int link) {
        login.findViewById(link).performClick();
        return (Register) Host.launch(Host.next());
    }

    static void type(Register register, int field, String text) {
        ((EditText) register.findViewById(field)).setText(text);
    }

    /** Asks for the SMS code and types in the one that reaches the phone. */
    static void enterCode(Register register, String phone, String type) {
        type(register, R.id.username, phone);
        // Asks the server to send a code. The same button then shows the countdown, so the code is
        // only read after the countdown text proves the request went through.
        register.findViewById(R.id.btn_captchas).performClick();
        Button button = register.findViewById(R.id.btn_captchas);
        Host.waitFor(() -> button.getText().toString().endsWith("秒后重新获取"));
        // The type argument chooses which sent code to fetch: the tests pass "reg" when
        // registering and "getpass" when resetting a password.
        type(register, R.id.et_captchas, Host.server().sms(phone, type));
    }

    @Test
    public void registersWithAnSmsCodeAndGoesOnToAddBaby() {
        Register register = open(LoginTest.toLogin(), R.id.register);
        assertTrue(Host.texts(register).containsAll(Arrays.asList("注册", "服务条款", "完成注册")));
        Button done = register.findViewById(R.id.btn_register);
        // With every field still empty the submit button starts disabled. It turns on only after
        // the code and password are typed in.
        assertFalse(done.isEnabled());
        enterCode(register, "13800000301", "reg");
        type(register, R.id.password, "123456");
        assertTrue(done.isEnabled());
        done.performClick();
        Intent next = Host.next();
        // The next screen must carry isBackLogin set to true. Because the default is false, a
        // missing extra fails the assert.
        assertTrue(next.getBooleanExtra("isBackLogin", false));
        assertTrue(Host.texts(Host.launch(next)).contains("添加宝宝"));
        // Logging in again through the API with the same phone and password must return the uid
        // the app stored. This proves the stored user is the account just created.
        assertEquals(Host.post("login", "uname=13800000301&password=123456").optJSONObject("data").optString("uid"),
                UserInfoStore.getInstance().getUid());

        // After a restart the stored user goes straight to Main and skips Login.
        Host.startApp();
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithTheNewOne() {
        // Creates the account on the server first, so the reset runs on a phone that is already
        // registered.
        Host.signUp("13800000302");
        Login login = LoginTest.toLogin();
        Register reset = open(login, R.id.forgetPassword);
        assertTrue(Host.texts(reset).containsAll(Arrays.asList("忘记密码", "请重新设置6-12位密码", "提交")));
        // In reset mode the same activity hides the terms link it shows when registering.
        assertFalse(Host.texts(reset).contains("服务条款"));
        enterCode(reset, "13800000302", "getpass");
        type(reset, R.id.password, "abcdef");
        reset.findViewById(R.id.btn_register).performClick();
        // The screen finishes itself after a successful reset, so the toast is only read once it
        // is closing.
        Host.waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The Login screen from before the reset is still open, and the new password must get
        // through to Main.
        LoginTest.logIn(login, "13800000302", "abcdef");
        assertEquals(Main.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void checksThePhoneCodeAndPasswordAndShowsTheServersRefusal() {
        Host.signUp("13800000303");
        Login login = LoginTest.toLogin();
        Register register = open(login, R.id.register);
        Button getCode = register.findViewById(R.id.btn_captchas);
        // Ten digits, one short of a phone number, is refused at once with a toast.
        type(register, R.id.username, "1380000030");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // a phone already registered: the server says so, no countdown, and the code can be asked again
        type(register, R.id.username, "13800000303");
        getCode.performClick();
        Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its first label, so no countdown started and the code can be asked for
        // again.
        assertEquals("获取验证码", getCode.getText().toString());
        type(register, R.id.username, "13800000304");
        getCode.performClick();
        Host.waitFor(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        // a code other than the one sent
        type(register, R.id.et_captchas, "1234");
        // The password is still empty, so the local check fails with the password toast before the
        // wrong code is ever submitted.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "123456");
        register.findViewById(R.id.btn_register).performClick();
        // With a valid password the wrong code reaches the server and is refused. nextStarted
        // stays null because no screen opens.
        Host.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.nextStarted());

        // Reset mode checks the password length locally. Five characters gives the minimum-length
        // toast, and the thirteen-character password later gives the 6-to-12 range toast.
        Register reset = open(login, R.id.forgetPassword);
        type(reset, R.id.username, "13800000303");
        type(reset, R.id.et_captchas, "1234");
        type(reset, R.id.password, "12345");
        reset.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.password, "1234567890123");
        reset.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入6到12位密码", ShadowToast.getTextOfLatestToast());
    }
}
