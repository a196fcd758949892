/*
 * Wraps a Future from the background executor and gives four ways to block until it finishes. The
 * methods ending in Unsafe rethrow any failure from get() wrapped in FileOperationException. The
 * others pass the exception to the ExceptionHandler and return a fallback, either the given
 * default value or false.
 */
package com.dalritia.binaryprefs.task;

import com.dalritia.binaryprefs.event.ExceptionHandler;
import com.dalritia.binaryprefs.exception.FileOperationException;

import java.util.concurrent.Future;

public final class FutureBarrier<T> {

    private final Future<T> future;
    private final ExceptionHandler exceptionHandler;

    /**
     * Package-private, so instances are built inside this package, as the executor's submit
     * methods do with their shared handler.
     */
    FutureBarrier(Future<T> future, ExceptionHandler exceptionHandler) {
        this.future = future;
        this.exceptionHandler = exceptionHandler;
    }

    public void completeBlockingUnsafe() {
        try {
            future.get();
        } catch (Exception e) {
            throw new FileOperationException(e);
        }
    }

    public T completeBlockingWithResult(T defaultValue) {
        try {
            return future.get();
        } catch (Exception e) {
            exceptionHandler.handle(e);
            return defaultValue;
        }
    }

    /**
     * Same as completeBlockingUnsafe(), but returns the task's result.
     */
    public T completeBlockingWithResultUnsafe() {
        try {
            return future.get();
        } catch (Exception e) {
            throw new FileOperationException(e);
        }
    }

    public boolean completeBlockingWithStatus() {
        try {
            future.get();
            return true;
        } catch (Exception e) {
            exceptionHandler.handle(e);
            return false;
        }
    }
}
