/*
 * TimerTask that gets the InputMethodManager from messageInput's context and asks it to show the
 * soft keyboard for that view with no flags. It runs on the Timer's thread when the task is due.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 延时弹出软键盘任务.
 */
class ShowKeyboardTask extends TimerTask {
    final TimeAxisDetails details;

    ShowKeyboardTask(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager) details.messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(details.messageInput, 0);
    }
}
