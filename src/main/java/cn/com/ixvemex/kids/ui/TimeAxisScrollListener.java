/*
 * Pauses the shared image loader while the TimeAxis list flings and resumes it when scrolling
 * stops.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

class TimeAxisScrollListener implements OnScrollListener {

    final TimeAxis axis;

    TimeAxisScrollListener(TimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
        	ImageLoader.getInstance().resume();
        } else {
            // Touch scrolling, state 1, changes nothing, so loading keeps whatever state the last
            // fling or idle set.
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            	ImageLoader.getInstance().pause();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
