/*
 * Forwards each wheel selection change, with its index and item text, to the list dialog
 * listener's onSelected. With a null listener the changes go unreported.
 */
package net.bravatra.library.utils;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class WheelSelectionListener extends WheelView.OnWheelViewListener {

    private final Dialogs.ListDialogListener callback;

    WheelSelectionListener(Dialogs.ListDialogListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSelected(int index, String item) {
        if (callback != null) {
            callback.onSelected(index, item);
        }
    }

}
