/*
 * Names each pool thread "AsyncTask #n". An atomic counter starting at 1 makes sure concurrent
 * creation never repeats a number.
 */
package net.bravatra.library.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }
}
