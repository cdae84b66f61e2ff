/*
 * Adapter that maps TaskHandler's pause and resume onto the ImageLoader, keeping the state in a
 * flag for isPaused.
 */
package cn.com.ixvemex.kids.ui;

import com.lidroid.xutils.task.TaskHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lets the list's scroll listener pause and resume the image loading of the rows.
 */
class MyHabitTaskHandler implements TaskHandler {
    final MyHabit activity;
    private boolean paused;

    MyHabitTaskHandler(MyHabit activity) {
        this.activity = activity;
    }

    @Override
    public void pause() {
        paused = true;
        // ImageLoader.getInstance() is shared, so this pauses image loads across the app, not just
        // for this list.
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        paused = false;
        ImageLoader.getInstance().resume();
    }

    /**
     * cancel is a no-op, and isCancelled stays false.
     */
    @Override
    public void cancel() {
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
