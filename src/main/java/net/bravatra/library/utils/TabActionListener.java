/*
 * Click handler that calls onDismiss on the dialog callback. With no callback the click is
 * ignored.
 */
package net.bravatra.library.utils;

import android.view.View;

import net.bravatra.library.async.Dialogs;

final class TabActionListener implements View.OnClickListener {

    private final Dialogs.CallbackListener callback;

    TabActionListener(Dialogs.CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

}
