/*
 * Pull-zoom listener whose zooming and end callbacks both do nothing; it only holds the activity.
 */
package cn.com.ixvemex.kids.ui;

import com.ecloud.pulltozoomview.PullToZoomBase;

class PullZoomListener implements PullToZoomBase.OnPullZoomListener
{
final PullToZoomScrollActivity activity;

    PullZoomListener(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void onPullZoomEnd() {
    }

    public void onPullZooming(int i) {
    }
}
