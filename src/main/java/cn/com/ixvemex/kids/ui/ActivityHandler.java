/*
 * Dispatches messages to PullToZoomScrollActivity from image listeners and blur tasks: 0 fades the
 * title bar, 1 restarts the background load, 2 hands over a loaded avatar bitmap, and 7 paints the
 * blurred babyBitmap onto two views.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final PullToZoomScrollActivity activity;

    ActivityHandler(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    @TargetApi(16)
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
        case 0:
            // Fade the title bar in with the scroll offset
            int offset = (Integer)message.obj;
            // Offsets outside 0..defaultHeight are ignored; at 0.005 per pixel, offset 100 gives
            // alpha 0.5 and offset 200 gives 1.0.
            if(offset >= 0 && offset <= activity.defaultHeight) {
                activity.titleAlpha = 0.005F * (float)offset;
                activity.titleLayout.setAlpha(activity.titleAlpha);
                activity.titleLayout.invalidate();
            }
            break;
        case 1:
            activity.hasLoaded = false;
            activity.startBackgroundLoad();
            break;
        case 2:
            activity.hasLoaded = false;
            activity.setBabyBackground((Bitmap)message.obj);
            break;
        case 7:
            // Returns early until a blur task has set babyBitmap.
            if(activity.babyBitmap == null || activity.babyBgLayout == null) {
                return;
            }
            activity.babyBgLayout.setBackground(activity.bitmapToDrawble(activity.babyBitmap, activity));
            // A second Drawable is built because one Drawable instance holds a single callback
            // view.
            Drawable tvDrawable = activity.bitmapToDrawble(activity.babyBitmap, activity);
            activity.timeAxisListView.setBackground(tvDrawable);
            break;
        default:
            break;
        }
    }
}
