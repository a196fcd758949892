package com.dalritia.binaryprefs.task;

import com.dalritia.binaryprefs.event.ExceptionHandler;
import com.dalritia.binaryprefs.exception.FileOperationException;

import java.util.concurrent.Future;

public final class FutureBarrier<T> {

    private final Future<T> a;
    private final ExceptionHandler b;

    FutureBarrier(Future<T> future, ExceptionHandler exceptionHandler) {
        this.a = future;
        this.b = exceptionHandler;
    }

    /**
     * Blocks until the task ends. Any failure, interruption or cancellation is rethrown wrapped in
     * FileOperationException.
     */
    public void a() {
        try {
            a.get();
        } catch (Exception e) {
            throw new FileOperationException(e);
        }
    }

    /**
     * Blocks for the result. On failure the exception goes to the handler and defaultValue is
     * returned instead.
     */
    public T b(T defaultValue) {
        try {
            return a.get();
        } catch (Exception e) {
            b.a(e);
            return defaultValue;
        }
    }

    /**
     * Same as a(), but returns the task's result.
     */
    public T c() {
        try {
            return a.get();
        } catch (Exception e) {
            throw new FileOperationException(e);
        }
    }

    /**
     * Reports failure through the handler instead of throwing. False means the task did not
     * complete normally.
     */
    public boolean d() {
        try {
            a.get();
            return true;
        } catch (Exception e) {
            b.a(e);
            return false;
        }
    }
}
