/*
 * TimerTask that, when the timer fires, asks the input method service to show the soft keyboard
 * for the stored EditText with no flags. This lets the request be scheduled after a delay.
 */
package net.bravatra.library.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask extends java.util.TimerTask {

    private final EditText editText;

    ShowKeyboardTask(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public void run() {
        ((InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

}
