/*
 * Closes the popup when the user lifts a finger above its content panel, so that area acts as
 * outside the popup.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.ixvemex.kids.R;

class ImagesShowPopupTouchListener implements View.OnTouchListener {
        final ImagesShow show;
        final View rootView;
        final PopupWindow popup;

        ImagesShowPopupTouchListener(ImagesShow show, View rootView, PopupWindow popup) {
            this.show = show;
            this.rootView = rootView;
            this.popup = popup;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // This is the top of pop_layout within its parent. Touches with a smaller y lie above
            // the panel; for example, with a top of 600, lifting at y 300 dismisses.
            int height = rootView.findViewById(R.id.pop_layout).getTop();
            int y = (int) motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    popup.dismiss();
                }
            }
            // Returning true consumes every event sent to this listener, including those that do
            // not dismiss.
            return true;
        }
}
