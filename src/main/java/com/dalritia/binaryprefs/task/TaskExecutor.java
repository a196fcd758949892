/*
 * The store submits its initial load and every commit here, and may block on the returned barrier.
 */
package com.dalritia.binaryprefs.task;

import java.util.concurrent.Callable;

/**
 * Runs the store's disk work off the caller's thread.
 */
public interface TaskExecutor {

    FutureBarrier<?> submit(Runnable runnable);

    <T> FutureBarrier<T> submit(Callable<T> callable);
}
