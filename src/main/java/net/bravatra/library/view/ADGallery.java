/*
 * Runs a java.util.Timer only while the gallery is attached to a window and schedules an
 * AutoPlayTask with a delay and a period of AUTO_PLAY_PERIOD.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Gallery;

import java.util.Timer;

/**
 * 自动轮播的广告Gallery：显示在窗口上时每隔3秒翻到下一张
 */
public class ADGallery extends Gallery {

    private static final long AUTO_PLAY_PERIOD = 3000;

    final Handler autoScrollHandler = new GalleryKeyHandler(this);
    private Timer timer;

    public ADGallery(Context context) {
        super(context);
    }

    public ADGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new Timer is created on each attach, because a cancelled Timer cannot schedule again.
        timer = new Timer();
        // Timer tasks run on the Timer's own thread, not the UI thread, so view changes made from
        // them have to be posted back.
        timer.schedule(new AutoPlayTask(this), AUTO_PLAY_PERIOD, AUTO_PLAY_PERIOD);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }
}
