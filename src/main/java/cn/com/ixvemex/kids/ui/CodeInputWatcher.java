/*
 * Watches the captcha field in Register. The register button is enabled only when the trimmed
 * phone text is exactly 11 characters and the captcha text has at least 4.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.ixvemex.kids.R;

class CodeInputWatcher implements TextWatcher {

    final Register register;

    CodeInputWatcher(Register register) {
        this.register = register;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String photxt = register.phoneEdit.getText().toString().trim();
        // The phone text is trimmed, but the captcha length counts spaces. PhoneInputWatcher runs
        // the mirror check, so an edit to either field re-evaluates both conditions.
        if (photxt.length() == 11 && s.length() >= 4) {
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
