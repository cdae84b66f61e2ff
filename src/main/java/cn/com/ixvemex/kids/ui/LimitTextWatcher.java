/*
 * Caps the advice text at 100 characters and keeps a counter label in the form n/100. When an edit
 * pushes the length past 100, the text is cut to its first 100 characters and the cursor is put
 * back within range. A toast then reports the limit.
 */
package cn.com.ixvemex.kids.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import net.bravatra.library.utils.ToastUtils;

class LimitTextWatcher implements TextWatcher {
    final PersonAdvice activity;

    LimitTextWatcher(PersonAdvice activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        Editable editable = this.activity.adviceEditText.getText();
        int len = editable.length();
        // setText calls back into this watcher, but the new length is at most 100, so the nested
        // call skips this block.
        if (len > 100) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, 100);
            this.activity.adviceEditText.setText(newStr);
            Editable newEditable = this.activity.adviceEditText.getText();
            int newLen = newEditable.length();
            // The clamp keeps the cursor inside the shortened text; for example, a cursor at 103
            // becomes 100.
            if (selEndIndex > newLen) {
                selEndIndex = newEditable.length();
            }
            // When two characters were inserted at index 99, only one would fit. Instead the text
            // is cut to 99 so both are dropped, and the cursor moves to the end.
            if (start == 99 && lengthAfter == 2) {
                String newStr2 = str.substring(0, 99);
                this.activity.adviceEditText.setText(newStr2);
                this.activity.adviceEditText.setSelection(newStr2.length());
            } else {
                Selection.setSelection(newEditable, selEndIndex);
            }
            ToastUtils.showToast("最多只能输入100个字。");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The counter is set both before and after each change; the afterTextChanged call shows
        // the final length.
        this.activity.adviceTextNum.setText(this.activity.adviceEditText.getText().length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.adviceTextNum.setText(this.activity.adviceEditText.getText().length() + "/100");
    }
}
