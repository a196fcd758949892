/*
 * Pairs one Persistable with its serializer as a SerializationStrategy: serialize() hands the
 * stored value to the serializer for bytes, while getValue() returns the result of deepClone() on
 * the stored value instead of the field itself.
 */
package com.dalritia.binaryprefs.serialization.strategy.impl;

import com.dalritia.binaryprefs.serialization.serializer.PersistableSerializer;
import com.dalritia.binaryprefs.serialization.serializer.persistable.Persistable;
import com.dalritia.binaryprefs.serialization.strategy.SerializationStrategy;

public final class PersistableSerializationStrategy implements SerializationStrategy {

    private final Persistable value;
    private final PersistableSerializer serializer;

    public PersistableSerializationStrategy(Persistable value, PersistableSerializer serializer) {
        this.value = value;
        this.serializer = serializer;
    }

    @Override
    public Object getValue() {
        return value.deepClone();
    }

    @Override
    public byte[] serialize() {
        return serializer.serialize(value);
    }
}
