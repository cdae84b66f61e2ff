/*
 * Message handler for TimeAxis. Message 0 sets the title bar alpha from scrollY, 1 starts the
 * worker thread, 2 saves the Bitmap carried in obj, and 7 shows cachedBitmap on the head
 * background. Other codes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

/**
 * 更新标题透明度和头部背景的Handler
 */
class TimeAxisHandler2 extends Handler {
    final TimeAxis timeAxis;

    TimeAxisHandler2(TimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void handleMessage(Message msg) {
        super.handleMessage(msg);


        switch (msg.what) {
            case 0:
                if (timeAxis.scrollY >= 0 && timeAxis.scrollY <= timeAxis.stickyHeight) {

                    // Alpha is scrollY times 0.005, so 100px gives 0.5 and 200px gives full
                    // opacity. A scrollY below 0 or above stickyHeight leaves the alpha as it was.
                    timeAxis.titleAlpha = timeAxis.scrollY * 0.005f;
                    timeAxis.titleLayout.setAlpha(timeAxis.titleAlpha);
                    timeAxis.titleLayout.invalidate();


                }
                break;
            case 1:
                // BabyImageLoadingListener sends this when the face download fails.
                timeAxis.startWorkerThread();
                break;

            case 2:
                // BabyImageLoadingListener sends this on a successful download, with the bitmap in
                // obj.
                timeAxis.saveBitmap((Bitmap) msg.obj);
                break;

            case 7:
                if (null != timeAxis.cachedBitmap) {
                    timeAxis.headBackgroundView.setImageBitmap(timeAxis.cachedBitmap);
                }
                break;
            default:
                break;
        }
    }
}
