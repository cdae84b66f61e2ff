/*
 * Confirm-button handler for a single-wheel list dialog. On click it passes the clicked view and
 * the wheel's selected index to the ListDialogListener, and skips the call when no listener was
 * given.
 */
package net.bravatra.library.utils;

import android.view.View;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class WheelConfirmListener implements View.OnClickListener {

    private final Dialogs.ListDialogListener callback;
    private final WheelView wheelView;

    WheelConfirmListener(Dialogs.ListDialogListener callback, WheelView wheelView) {
        this.callback = callback;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onConfirmClick(view, wheelView.getSelectedIndex());
        }

    }
}
