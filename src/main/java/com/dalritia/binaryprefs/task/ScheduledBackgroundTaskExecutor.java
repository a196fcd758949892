/*
 * Runs preference tasks on one background thread per preferences name and returns each submission
 * as a FutureBarrier carrying the shared exception handler. The executor is looked up by name in
 * the caller-supplied pool map. Every instance built with the same name and map therefore reuses
 * one thread and its queue, so tasks for that name run one at a time in submission order.
 */
package com.dalritia.binaryprefs.task;

import com.dalritia.binaryprefs.event.ExceptionHandler;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class ScheduledBackgroundTaskExecutor implements TaskExecutor {

    private final ExceptionHandler exceptionHandler;
    private final ExecutorService executor;

    @Override
    public FutureBarrier<?> submit(Runnable runnable) {
        Future<?> future = executor.submit(runnable);
        return new FutureBarrier<>(future, exceptionHandler);
    }

    @Override
    public <T> FutureBarrier<T> submit(Callable<T> callable) {
        Future<T> future = executor.submit(callable);
        return new FutureBarrier<>(future, exceptionHandler);
    }

    public ScheduledBackgroundTaskExecutor(
            String preferencesName,
            ExceptionHandler exceptionHandler,
            Map<String, ExecutorService> pool) {

        this.exceptionHandler = exceptionHandler;
        this.executor = getOrCreateExecutor(preferencesName, pool);
    }

    private Thread createThread(Runnable r, final String preferencesName) {
        Thread t = new Thread(r);
        t.setName(String.format("binaryprefs-pool-%s", preferencesName));
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

    private ThreadFactory createThreadFactory(final String preferencesName) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return createThread(r, preferencesName);
            }
        };
    }

    /**
     * Reuses the pooled executor when the name is already a key. Otherwise it creates a one-thread
     * pool and stores it, so the map keeps the executor beyond this instance's lifetime.
     */
    private ExecutorService getOrCreateExecutor(String preferencesName, Map<String, ExecutorService> pool) {
        if (pool.containsKey(preferencesName)) {
            return pool.get(preferencesName);
        }
        ExecutorService service = Executors.newFixedThreadPool(1, createThreadFactory(preferencesName));
        pool.put(preferencesName, service);
        return service;
    }
}
