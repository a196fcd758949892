/*
 * Converts values to and from bytes with standard Java object serialization, so files already
 * stored depend on each class keeping its serialVersionUID.
 */
package com.dalritia.binaryprefs.serialization.serializer;

import com.dalritia.binaryprefs.serialization.serializer.persistable.Persistable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a Persistable into bytes and bytes back into a Persistable.
 */
public final class PersistableSerializer {

    public byte[] serialize(Persistable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // The in-memory stream itself does not fail, so the checked IOException is rethrown
            // unchecked; a field that cannot be serialized would surface here.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public Persistable deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast throws ClassCastException if the bytes hold another type; load() catches
            // that as a RuntimeException.
            return (Persistable) in.readObject();
        }
    }
}
