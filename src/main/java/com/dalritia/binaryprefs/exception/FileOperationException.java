/*
 * Unchecked wrapper that carries the underlying disk failure as its cause.
 */
package com.dalritia.binaryprefs.exception;

/**
 * A disk operation of the store failed, was interrupted or was cancelled.
 */
public final class FileOperationException extends RuntimeException {

    public FileOperationException(Throwable cause) {
        super(cause);
    }
}
