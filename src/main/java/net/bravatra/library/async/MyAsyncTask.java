package net.bravatra.library.async;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可暂停、恢复和取消的异步任务。
 */
public abstract class MyAsyncTask<Params, Progress, Result> implements TaskControl {

    private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;
    private static final int KEEP_ALIVE_SECONDS = 1;

    private static final ThreadFactory THREAD_FACTORY;
    public static final BlockingQueue<Runnable> WORK_QUEUE;
    public static final Executor THREAD_POOL_EXECUTOR;
    /**
     * Built before the static block runs, but it reads THREAD_POOL_EXECUTOR only when scheduling,
     * after class setup has finished.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * A Handler made without a Looper binds to the thread that first loads this class. That thread
     * must have a looper, normally the main one, for results and progress to arrive there.
     */
    private static final InternalHandler INTERNAL_HANDLER = new InternalHandler();

    /**
     * Shared by every task and by the static execute(Runnable).
     */
    private static volatile Executor DEFAULT_EXECUTOR = SERIAL_EXECUTOR;

    private volatile TaskStatus status = TaskStatus.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set by the worker as soon as call() starts. From then on, postResultIfNotCancelled posts
     * nothing, so a result is never delivered twice.
     */
    final AtomicBoolean invoked = new AtomicBoolean();
    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;

    static {
        // On 4 CPUs this gives 5 core threads and at most 9 threads.
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = cpuCount + 1;
        MAXIMUM_POOL_SIZE = cpuCount * 2 + 1;

        THREAD_FACTORY = new TaskThreadFactory();
        // Bounded at 128. When the queue is full and all 9 threads are busy, ThreadPoolExecutor's
        // default policy throws RejectedExecutionException.
        WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
    }

    public MyAsyncTask() {
        worker = new WorkerTask<Params, Result>(this);
        future = new TaskFuture<Result>(this, worker);
    }

    /**
     * Used from TaskFuture.done and resume. It only posts when the worker never started.
     */
    void postResultIfNotCancelled(Result result) {
        if (!invoked.get()) postResult(result);
    }

    Result postResult(Result result) {
        // The result travels as a one-element data array, which the handler reads as data[0].
        Message message = INTERNAL_HANDLER.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * 返回异步任务的当前状态
     *
     * @see TaskStatus
     */
    public final TaskStatus getStatus() {
        return status;
    }

    /**
     * 异步任务开始前在调用线程执行的回调方法
     * <p>应用在此期间进行一些初始化操作，如显示一个进度对话框。</p>
     */
    protected void onPreExecute() {
    }

    /**
     * 在后台线程异步执行此方法，我们需要在此执行耗时操作，如加载网络数据。
     * <p>异步计算的结果<em>必须</em>通过此方法返回，然后会被传递给onPostExecute方法。</p>
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 在{@link #doInBackground(Object[])}方法执行后在UI线程执行的回调方法。
     * <p>{@link #doInBackground(Object[])}的返回值会传递给此方法。</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground(Object[])}.
     * @see #onPreExecute()
     * @see #doInBackground(Object[])
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * 在调用publishProgress后在UI线程中执行的回调函数
     * <p>此方法在{@link #doInBackground(Object[])}中调用{@link #publishProgress(Object[])}后于UI线程执行，
     * 用于把进度显示到用户界面上。</p>
     *
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * 任务被取消后在UI线程执行的回调方法
     * <p>默认情况下，此方法调用{@link #onCancelledNoResult()}。</p>
     *
     * @param result The result, if any, computed in
     *               {@link #doInBackground(Object[])}, can be null
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    protected void onCancelled(Result result) {
        onCancelledNoResult();
    }

    /**
     * 由{@link #onCancelled(Object)}的默认实现调用。
     *
     * @see #onCancelled(Object)
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    protected void onCancelledNoResult() {
    }

    /**
     * @return 如果异步任务被取消，则返回true，否则返回false
     * @see #cancel(boolean)
     */
    @Override
    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * 将任务标记为已取消，并尝试取消其执行。
     *
     * @param mayInterruptIfRunning <c>true</c> 中断正在执行此任务的线程;否则，
     *                              <c>false</c>允许其完成。
     * @return 如果任务无法被取消（通常因为它已经正常完成）
     * 返回<c>false</c>;否则返回<c>true</c>。
     * @see #isCancelled()
     * @see #onCancelled(Object)
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before cancelling the future, so finish routes to onCancelled even when
        // the future had already completed and cancel returns false.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canResume() {
        return true;
    }

    @Override
    public void pause() {
        // Marks PAUSE, then cancels with interrupt. The future cannot be run again afterwards.
        status = TaskStatus.PAUSE;
        cancel();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resume() {
        // Only RUNNING is rejected. A paused task was cancelled and ends through onCancelled, so
        // nothing is posted here.
        switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot resume task: the task is already running.");
            default:
                break;
        }
    }

    @Override
    public boolean cancel() {
        // Always interrupts the running thread.
        return cancel(true);
    }

    @Override
    public boolean isPaused() {
        return status == TaskStatus.PAUSE;
    }

    @Override
    public boolean isFinished() {
        return status == TaskStatus.FINISHED;
    }

    /**
     * 等待计算结果完成，然后返回。
     *
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    /**
     * 如果结果计算完毕，会获取计算结果，如果等待超过指定时间，那么会抛出超时异常。
     *
     * @param timeout 等待时长，单位由unit指定
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     * @throws TimeoutException      If the wait timed out.
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * 使用默认执行器（{@link #SERIAL_EXECUTOR}）执行异步任务
     *
     * @param params 传递给{@link #doInBackground(Object[])}的参数
     * @return
     * @see #executeOnExecutor(java.util.concurrent.Executor, Object[])
     * @see #execute(Runnable)
     */
    public final MyAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(DEFAULT_EXECUTOR, params);
    }

    /**
     * 使用提供的{@link java.util.concurrent.Executor}来执行异步任务
     *
     * @param exec   用于执行的线程池
     * @param params 传递给{@link #doInBackground(Object[])}的参数
     * @return
     * @see #execute(Object[])
     * @see #execute(Runnable)
     */
    public final MyAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // PENDING and PAUSE fall through and are allowed to start.
        switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed "
                        + "(a task can be executed only once)");
        }

        // Set before onPreExecute, which runs on the calling thread, so a second execute from
        // inside onPreExecute throws.
        status = TaskStatus.RUNNING;

        onPreExecute();

        // Params must be stored before the future is handed to the executor, which publishes them
        // to the worker thread.
        worker.params = params;
        exec.execute(future);

        return this;
    }

    /**
     * 使用默认执行器执行一个runnable。
     *
     * @param runnable 要执行的runnable
     * @see MyAsyncTask#execute(Object[])
     * @see MyAsyncTask#executeOnExecutor(java.util.concurrent.Executor, Object[])
     */
    public static void execute(Runnable runnable) {
        DEFAULT_EXECUTOR.execute(runnable);
    }

    /**
     * 在{@link #doInBackground(Object[])}中调用以发布进度，
     * 进度值随后在UI线程中传递给{@link #onProgressUpdate(Object[])}。任务已取消时不发布。
     *
     * @param values 要发布的进度值。
     * @see #onProgressUpdate(Object[])
     * @see #doInBackground(Object[])
     */
    protected final void publishProgress(Progress... values) {
        // Once cancelled, progress is dropped. The values array is delivered as-is.
        if (!isCancelled()) {
            INTERNAL_HANDLER.obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskMessage<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the handler's thread. FINISHED is set only after the callback returns, so callbacks
     * still see the earlier status.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = TaskStatus.FINISHED;
    }

    private static class InternalHandler extends Handler {
        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            TaskMessage message = (TaskMessage) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    message.task.finish(message.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    message.task.onProgressUpdate(message.data);
                    break;
                default:
                    break;
            }
        }
    }

    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        /**
         * Written in executeOnExecutor before submission and read in call().
         */
        @SuppressWarnings({"WeakerAccess"}) Params[] params;
    }

    private static class TaskMessage<Data> {
        final MyAsyncTask task;
        final Data[] data;

        @SafeVarargs
        TaskMessage(MyAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * 串行执行器：一次只执行一个任务，实际执行委托给 <code>THREAD_POOL_EXECUTOR</code>
     */
    static class SerialExecutor implements Executor {
        /**
         * Unbounded, so no waiting runnable is ever dropped.
         */
        final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
        Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            tasks.offer(new SerialRunnable(this, r));
            // Only starts a chain when idle. Otherwise the running SerialRunnable schedules the
            // next one when it ends.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // When the queue is empty, active becomes null, so the next execute restarts the
            // chain.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    /**
     * 异步任务的状态
     */
    public enum TaskStatus {
        /**
         * 指示异步任务还没有执行
         */
        PENDING,
        /**
         * 表明异步任务正在执行
         */
        RUNNING,
        /**
         * 表示异步任务已暂停
         */
        PAUSE,
        /**
         * 表明异步任务已完成
         */
        FINISHED,
    }
}
