/*
 * Wheel listener that, on each selection change, reports this change's index together with the
 * item currently selected on the WheelView given at construction. The changed item goes third, the
 * reverse of FirstWheelChangeListener.
 */
package net.bravatra.library.utils;

import net.bravatra.library.async.Dialogs;
import net.bravatra.library.view.WheelView;

final class SecondWheelChangeListener extends WheelView.OnWheelViewListener {

    private final WheelView wheel;
    private final Dialogs.CallbackListener callback;

    SecondWheelChangeListener(Dialogs.CallbackListener callback, WheelView wheel) {
        super();
        this.callback = callback;
        this.wheel = wheel;
    }

    @Override
    public void onSelected(int index, String item) {
        if (callback != null) {
            callback.onItemChosen(index, wheel.getSelectedItem(), item);
        }
    }

}
