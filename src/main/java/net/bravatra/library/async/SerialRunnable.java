/*
 * Wraps a runnable for MyAsyncTask.SerialExecutor. When the runnable finishes or throws, the
 * finally block asks the executor to start the next queued one, so tasks run strictly one at a
 * time.
 */
package net.bravatra.library.async;

class SerialRunnable implements Runnable {
    final MyAsyncTask.SerialExecutor executor;
    final Runnable runnable;

    SerialRunnable(MyAsyncTask.SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
