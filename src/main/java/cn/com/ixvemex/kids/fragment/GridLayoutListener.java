/*
 * Sizes the image grid once its width is known: after a layout pass it works out how many
 * thumbnails fit, sets the adapter's item size and stops listening. While the width is too small
 * for one column, it stays registered for later layouts.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import net.bravatra.library.easemob.utils.SdkVersion;
import net.bravatra.library.utils.LogUtils;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ImageGridFragment fragment;
    private final GridView gridView;

    GridLayoutListener(ImageGridFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        // E.g. width 700, thumbSize 100 and spacing 10 give floor(700/110) = 6 columns and a
        // column width of 700/6 - 10 = 106.
        final int numColumns = (int) Math
                .floor(gridView.getWidth() / (fragment.thumbSize + fragment.thumbSpacing));
        if (numColumns > 0) {
            final int columnWidth =
                    (gridView.getWidth() / numColumns) - fragment.thumbSpacing;
            fragment.gridAdapter.setItemSize(columnWidth);

            if (LogUtils.isDebug) {
                Log.d("ImageGridFragment", "onCreateView - numColumns set to " + numColumns);
            }
            // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions only have
            // removeGlobalOnLayoutListener.
            if (SdkVersion.hasJellyBean()) {
                gridView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            } else {
                gridView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            }
        }
    }
}
