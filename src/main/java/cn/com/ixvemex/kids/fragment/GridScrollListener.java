/*
 * Pauses image loading while the grid is flung, but only on versions before Honeycomb; any other
 * scroll state, including idle, resumes loading.
 */
package cn.com.ixvemex.kids.fragment;

import android.widget.AbsListView;

import net.bravatra.library.easemob.utils.SdkVersion;

class GridScrollListener implements AbsListView.OnScrollListener {
    private final ImageGridFragment fragment;

    GridScrollListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // On Honeycomb and later a fling leaves the pause setting unchanged.
            if (!SdkVersion.hasHoneycomb()) {
                fragment.imageFetcher.setPauseWork(true);
            }
        } else {
            fragment.imageFetcher.setPauseWork(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
