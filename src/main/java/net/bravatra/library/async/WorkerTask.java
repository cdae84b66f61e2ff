/*
 * Callable that MyAsyncTask's future runs on a pool thread. It sets invoked, lowers the thread to
 * background priority and runs doInBackground with the stored params. It posts the result to the
 * UI handler and then returns it.
 */
package net.bravatra.library.async;

import android.os.Process;

class WorkerTask<Params, Result> extends MyAsyncTask.WorkerCallable<Params, Result> {
    final MyAsyncTask task;

    WorkerTask(MyAsyncTask task) {
        this.task = task;
    }

    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    @Override
    public Result call() throws Exception {
        task.invoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return (Result) task.postResult(task.doInBackground(params));
    }
}
