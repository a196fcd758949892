/*
 * One callback for disk failures that happen away from any waiting caller.
 */
package com.dalritia.binaryprefs.event;

/**
 * Receives the failures of disk work that no caller waits for.
 */
public interface ExceptionHandler {

    void handle(Exception e);
}
