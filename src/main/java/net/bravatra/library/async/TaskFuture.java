/*
 * FutureTask that, once done() fires, passes a result back to its MyAsyncTask for delivery on the
 * UI thread.
 */
package net.bravatra.library.async;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture<Result> extends FutureTask<Result> {
    final MyAsyncTask task;

    TaskFuture(MyAsyncTask task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // After a normal run, WorkerTask has already set invoked and posted the result itself,
            // so this posts nothing.
            task.postResultIfNotCancelled(get());
        } catch (InterruptedException e) {
            Log.w("com.example.app", e);
        } catch (ExecutionException e) {
            // An exception thrown inside doInBackground is rethrown unchecked, carrying the
            // original cause.
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // If the task was cancelled before the worker ran, a null result is posted so that
            // finish still calls onCancelled.
            task.postResultIfNotCancelled(null);
        }
    }
}
