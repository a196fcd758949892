/*
 * store() puts getValue() into memory and writes the serialize() bytes to the file.
 */
package com.dalritia.binaryprefs.serialization.strategy;

/**
 * One value about to be stored: a copy of it, and the bytes written for it.
 */
public interface SerializationStrategy {

    Object getValue();

    byte[] serialize();
}
