/*
 * Touch listener on the pull-to-zoom scroll view that handles move (action 2) and scroll (action
 * 8) events. On either event it logs the action, lets the scroll view intercept touches again and
 * clears its focusability.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import net.bravatra.library.utils.LogUtils;

class ScrollTouchListener implements View.OnTouchListener {
    final PullToZoomScrollActivity activity;
    final PullToZoomScrollViewEx scrollView;

    ScrollTouchListener(PullToZoomScrollActivity pulltozoomscrollactivity, PullToZoomScrollViewEx pulltozoomscrollviewex) {
        activity = pulltozoomscrollactivity;
        scrollView = pulltozoomscrollviewex;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                // Every path returns false, so the event is never consumed and still reaches the
                // view's own handling.
                return false;
            case 2:
                LogUtils.e("ACTION_MOVE");
                scrollView.requestDisallowInterceptTouchEvent(false);
                scrollView.setFocusable(false);
                return false;
            case 8:
                LogUtils.e("ACTION_SCROLL");
                scrollView.requestDisallowInterceptTouchEvent(false);
                scrollView.setFocusable(false);
                break;
        }
        return false;
    }
}
