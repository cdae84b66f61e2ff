/*
 * Counts down the wait before Register may request another captcha. Each tick shows the remaining
 * seconds on the captcha button, and the finish restores the button label and sets
 * canRequestCaptcha.
 */
package cn.com.ixvemex.kids.ui;

import android.os.CountDownTimer;

import cn.com.ixvemex.kids.R;

class CaptchaCountDownTimer extends CountDownTimer {

    final Register register;

    CaptchaCountDownTimer(Register register, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.register = register;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds: 59500 ms shows 59.
        register.captchaButton.setText(register.getString(R.string.hint_get_verify, millisUntilFinished / 1000 + ""));
    }

    @Override
    public void onFinish() {
        register.canRequestCaptcha = true;
        register.captchaButton.setText(R.string.getCaptcha);
    }
}
