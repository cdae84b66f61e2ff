/*
 * Timer task that asks the input method manager to show the soft keyboard for the message input
 * field of the details screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class BlackboardShowKeyboardTask extends TimerTask {
    final BlackboardDetails details;

    BlackboardShowKeyboardTask(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager) details.messageInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without the forced or implicit flags.
        inputManager.showSoftInput(details.messageInput, 0);
    }
}
