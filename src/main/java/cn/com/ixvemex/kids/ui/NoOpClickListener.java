/*
 * Click listener that does nothing on click; it only keeps a reference to the activity.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PullToZoomScrollActivity activity;

    NoOpClickListener(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void onClick(View view) {

    }
}
