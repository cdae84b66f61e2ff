/*
 * Pauses ImageLoader while the VideoActivity list flings and resumes it when scrolling stops. A
 * touch scroll changes nothing, so loads paused by a fling stay paused until the list is idle.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滚轮滑动时暂停图片加载线程
 */
class ListScrollPauseListener implements AbsListView.OnScrollListener {
    final VideoActivity activity;

    ListScrollPauseListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
