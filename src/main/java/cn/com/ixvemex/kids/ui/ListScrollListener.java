/*
 * Scroll listener that pauses the shared ImageLoader during a fling and resumes it when scrolling
 * stops. It records the last visible position at touch and at idle, and debuggable builds also
 * toast which way the list was pulled.
 */
package cn.com.ixvemex.kids.ui;

import android.content.pm.ApplicationInfo;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.utils.ToastUtils;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PullToZoomScrollActivity activity;

    ListScrollListener(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j,
            int k) {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch(i) {
        default:
            break;
        case SCROLL_STATE_IDLE:
            ImageLoader.getInstance().resume();
            activity.lastVisibleAtIdle = abslistview.getLastVisiblePosition();
            // Release builds, whose application flags lack FLAG_DEBUGGABLE, stop here without a
            // toast.
            if((abslistview.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                break;
            }
            // Compares the two recorded positions: touch at 10 and idle at 14 gives the up toast,
            // while touch at 10 and idle at 7 gives the down toast.
            if(activity.lastVisibleAtTouch <= activity.lastVisibleAtIdle) {
                ToastUtils.showToast("pull 上==" + activity.lastVisibleAtTouch + "=====" + activity.lastVisibleAtIdle);
                break;
            }
            ToastUtils.showToast("pull 下==" + activity.lastVisibleAtTouch + "=====" + activity.lastVisibleAtIdle);
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            activity.lastVisibleAtTouch = abslistview.getLastVisiblePosition();
            break;
        case SCROLL_STATE_FLING:
            ImageLoader.getInstance().pause();
            break;
        }
    }
}
