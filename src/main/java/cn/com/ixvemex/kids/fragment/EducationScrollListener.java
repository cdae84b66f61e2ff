package cn.com.ixvemex.kids.fragment;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the shared Universal Image Loader while the list flings and resumes it once scrolling
 * stops.
 */
class EducationScrollListener implements AbsListView.OnScrollListener {
    final Education education;

    EducationScrollListener(Education education) {
        this.education = education;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll (finger still down) changes nothing, so loading keeps whatever state the
        // last fling or idle left it in.
        if (scrollState == SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
