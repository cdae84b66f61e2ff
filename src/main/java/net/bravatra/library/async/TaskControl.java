/*
 * Contract for a task that can be paused, resumed or cancelled, with checks for whether each
 * action is allowed and what state the task is in.
 */
package net.bravatra.library.async;

/**
 * 可暂停、恢复和取消的任务
 */
public interface TaskControl {

    boolean canCancel();

    boolean canPause();

    boolean canResume();

    boolean cancel();

    boolean isCancelled();

    void pause();

    void resume();

    boolean isPaused();

    boolean isFinished();
}
