// Stand-in for xUtils 2 (not served): a task that can be paused, resumed and cancelled.
package com.lidroid.xutils.task;

public interface TaskHandler {
    void pause();

    void resume();

    void cancel();

    boolean isPaused();

    boolean isCancelled();
}
