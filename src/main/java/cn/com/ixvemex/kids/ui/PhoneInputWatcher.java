/*
 * Watches the phone field in Register. The register button is enabled only when the phone text is
 * exactly 11 characters and the trimmed captcha text has at least 4.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.ixvemex.kids.R;

class PhoneInputWatcher implements TextWatcher {

    final Register register;

    PhoneInputWatcher(Register register) {
        this.register = register;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String captchatxt = register.captchaEdit.getText().toString().trim();
        // Here the captcha is trimmed but the phone length counts spaces, which mirrors
        // CodeInputWatcher. An edit in either field re-checks both conditions.
        if (captchatxt.length() >= 4 && s.length() == 11) {
            register.registerButton.setEnabled(true);
            // The two states use different backgrounds, so the button's look follows its enabled
            // flag.
            register.registerButton.setBackgroundDrawable(register.getResources().getDrawable(R.drawable.btn_no_bound));
        } else {
            register.registerButton.setEnabled(false);
            register.registerButton.setBackgroundDrawable(register.getResources().getDrawable(R.drawable.btn_no_bound_2));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
