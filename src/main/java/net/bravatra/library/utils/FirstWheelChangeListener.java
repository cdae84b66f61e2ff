/*
 * Wheel listener that, on each selection change, reports this change's index and item plus the
 * item currently selected on the WheelView given at construction. The changed item is the second
 * argument.
 */
package net.bravatra.library.utils;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class FirstWheelChangeListener extends WheelView.OnWheelViewListener {

    private final WheelView wheel;
    private final Dialogs.CallbackListener callback;

    FirstWheelChangeListener(Dialogs.CallbackListener callback, WheelView wheel) {
        super();
        this.callback = callback;
        this.wheel = wheel;
    }

    @Override
    public void onSelected(int index, String item) {
        if (callback != null) {
            callback.onItemChosen(index, item, wheel.getSelectedItem());
        }
    }

}
