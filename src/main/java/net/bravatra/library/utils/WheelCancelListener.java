/*
 * Cancel button of the wheel list popup: it passes the clicked view and the wheel's selected index
 * at click time to onCancelClick, and does nothing when no callback was given.
 */
package net.bravatra.library.utils;

import android.view.View;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class WheelCancelListener implements View.OnClickListener {
    private final Dialogs.ListDialogListener callback;
    private final WheelView wheelView;

    WheelCancelListener(Dialogs.ListDialogListener callback, WheelView wheelView) {
        this.callback = callback;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onCancelClick(view, wheelView.getSelectedIndex());
        }
    }
}
