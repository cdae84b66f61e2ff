/*
 * Serves both registration and password reset by phone number, chosen by the Login intent extra
 * read in onCreate. The mode sets the title, the button text and the visible fields, picks the
 * captcha type sent to the server, and routes the submit click to doRegister or resetPassword.
 * Each of those validates its input before calling Api with a response task. canRequestCaptcha
 * gates captcha requests: it is cleared on the click and restored here only when the phone check
 * fails. startCountdown runs a 120-second CaptchaCountDownTimer, which onDestroy cancels.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 注册页面
 *
 */
public class Register extends MyBaseActivity implements View.OnClickListener{

    private final int TYPE_REGISTER = 1;
    private final int TYPE_FORGET_PASSWORD = 2;
    Button registerButton;
    Button captchaButton;
    EditText phoneEdit;
    EditText captchaEdit;
    private EditText passwordEdit;
    private EditText inviteCodeEdit;
    private TextView clauseTextView;
    /**
     * -1 until onCreate; a missing extra defaults to registration.
     */
    private int mode = -1;
    boolean canRequestCaptcha = true;
    Handler handler = new RegisterMessageHandler(this);
    private CaptchaCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_register);
        mode = getIntent().getIntExtra(Login.LOGIN_INTENT_TYPE,Login.INTENT_FOR_REGISTER);
        updateTitle();
        initViews();
    }

    private void updateTitle() {
        // Any other mode leaves the title unset.
        if (mode == Login.INTENT_FOR_REGISTER){
            pageName = "注册";
            setTitle("注册");
        }else if (mode == Login.INTENT_FOR_FORGET_PASSWORD){
            pageName = "忘记密码";
            setTitle("忘记密码");
        }
    }

    private void initViews() {
        clauseTextView = (TextView)findViewById(R.id.tv_clause);
        clauseTextView.setOnClickListener(this);
        registerButton = (Button)findViewById(R.id.btn_register);
        captchaButton = (Button)findViewById(R.id.btn_captchas);
        passwordEdit = (EditText)findViewById(R.id.password);
        phoneEdit = (EditText)findViewById(R.id.username);
        captchaEdit = (EditText)findViewById(R.id.et_captchas);
        LinearLayout clauseLayout = (LinearLayout)findViewById(R.id.ll_clause);
        inviteCodeEdit = (EditText)findViewById(R.id.code);
        if (mode == Login.INTENT_FOR_REGISTER) {
            registerButton.setText("完成注册");
        }else if (mode == Login.INTENT_FOR_FORGET_PASSWORD){
            registerButton.setText("提交");
            clauseLayout.setVisibility(View.GONE);
            inviteCodeEdit.setVisibility(View.GONE);
            passwordEdit.setHint("请重新设置6-12位密码");
        }
        // The submit button starts disabled; edits to the phone and captcha fields go to
        // PhoneInputWatcher and CodeInputWatcher.
        registerButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        captchaEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from ticking after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_captchas:
                // Clearing the flag before the request keeps repeated taps from asking for a
                // second code.
                if (canRequestCaptcha) {
                    canRequestCaptcha = false;
                    requestCaptcha();
                }
                break;
            case R.id.btn_register:
                // In any other mode the submit click does nothing.
                if (mode == Login.INTENT_FOR_REGISTER){
                    doRegister();
                }else if (mode == Login.INTENT_FOR_FORGET_PASSWORD){
                    resetPassword();
                }
                break;
            case R.id.tv_clause://我已阅读并同意服务条款
                // Opens the terms page in WebActivity, passing its address and title as extras.
                Intent intent = new Intent(this,WebActivity.class);
                intent.putExtra("active_url", "http://cms.terms-host.example/Terms");
                intent.putExtra("title", "示例服务条款");
                startActivity(intent);
                break;
        }
    }

    /**
     * 注册
     */
    private void doRegister() {
        String phone = phoneEdit.getText().toString().trim();
        // Only the length is checked here, so any 11-character text passes, while requestCaptcha
        // uses DisplayUtils.isMobileNumber.
        if (phone.length() != 11) {
            ToastUtils.showToast(R.string.hint_invalid_phone);
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        // Registration requires only a non-empty trimmed password, so "12345" is accepted here but
        // rejected by resetPassword.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("密码错误");
            return;
        }
        String code = captchaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.hint_no_code);
            return;
        }
        // 邀请码，可以有可以没有
        UserInfoStore.getInstance().setUsername(phone);
        UserInfoStore.getInstance().setPassword(password);
        Api.register(this, phone, password, code, inviteCodeEdit.getText().toString().trim(), new RegisterResponseTask(this, this));
    }

    //忘记密码的时候，重置密码
    private void resetPassword(){
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.showToast(R.string.hint_invalid_phone);
            return;
        }
        String password = passwordEdit.getText().toString();
        // Reset accepts 6 to 12 untrimmed characters: 13 characters give hint_no_password, and
        // "abc" gives hint_password_than_six.
        if (TextUtils.isEmpty(password)||password.length() > 12) {
            ToastUtils.showToast(R.string.hint_no_password);
            return;
        }

        if (password.length() < 6) {
            ToastUtils.showToast(R.string.hint_password_than_six);
            return;
        }

        String code = captchaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.hint_no_code);
            return;
        }
        // ModifyInfoTask is given the phone and new password along with the response.
        Api.resetPassword(this,phone,code,password,new ModifyInfoTask(this,this,phone,password));
    }

    private void requestCaptcha() {
        String phone = phoneEdit.getText().toString().trim();
        if (!DisplayUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(R.string.hint_invalid_phone);
            canRequestCaptcha = true;
            return;
        }
        // "reg" is also the fallback for any mode other than the two known ones.
        String type = "reg";
        if (mode == Login.INTENT_FOR_REGISTER){
            type = "reg";
        }else if (mode == Login.INTENT_FOR_FORGET_PASSWORD){
            type = "getpass";
        }
        Api.sendCode(this, phone, type, new VerifyCodeTask(this,this));
    }

    final void startCountdown() {
        // Any running timer is cancelled first, so only one countdown ticks at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 120000 ms in steps of 1000 ms gives 120 ticks.
        countDownTimer = new CaptchaCountDownTimer(this, 120000L, 1000L);
        countDownTimer.start();
    }
}
