/*
 * Click listener that starts a new PullToZoomScrollActivity from the current one, using a plain
 * explicit intent with no extras or flags.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;

class ReopenClickListener implements android.view.View.OnClickListener {
    final PullToZoomScrollActivity activity;

    ReopenClickListener(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, PullToZoomScrollActivity.class);
        activity.startActivity(intent);
    }
}
