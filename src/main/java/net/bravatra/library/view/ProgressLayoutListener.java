/*
 * One-shot global layout listener for the progress bar: on the first layout pass it unregisters
 * itself, then redraws the background and progress now that sizes are known.
 */
package net.bravatra.library.view;

import android.os.Build;
import android.view.ViewTreeObserver;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    ProgressLayoutListener(BaseRoundCornerProgressBar baseroundcornerprogressbar) {
        progressBar = baseroundcornerprogressbar;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16; older releases only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            progressBar.progressLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            progressBar.progressLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        progressBar.updateBackground();
        progressBar.updateProgress();
    }

    final BaseRoundCornerProgressBar progressBar;
}
