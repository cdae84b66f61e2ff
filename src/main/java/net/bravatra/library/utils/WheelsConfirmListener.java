/*
 * Confirm handler for a two-wheel dialog. On click it reads the selected item from the first wheel
 * and then the second, and passes both with the clicked view to onViewChosen. With a null callback
 * the wheels are not read at all.
 */
package net.bravatra.library.utils;

import android.view.View;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class WheelsConfirmListener implements View.OnClickListener {

    private final Dialogs.CallbackListener callback;
    private final WheelView firstWheel;
    private final WheelView secondWheel;

    WheelsConfirmListener(Dialogs.CallbackListener callback, WheelView firstWheel, WheelView secondWheel) {
        this.callback = callback;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onViewChosen(view, firstWheel.getSelectedItem(), secondWheel.getSelectedItem());
        }

    }
}
