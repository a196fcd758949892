package com.dalritia.binaryprefs.serialization.strategy.impl;

import com.dalritia.binaryprefs.serialization.serializer.PersistableSerializer;
import com.dalritia.binaryprefs.serialization.serializer.persistable.Persistable;
import com.dalritia.binaryprefs.serialization.strategy.SerializationStrategy;

/**
 * Holds one Persistable and its PersistableSerializer; serialize() hands the value to the
 * serializer and returns the resulting bytes.
 */
public final class PersistableSerializationStrategy implements SerializationStrategy {

    private Persistable a;
    private PersistableSerializer b;

    public PersistableSerializationStrategy(Persistable value, PersistableSerializer serializer) {
        this.a = value;
        this.b = serializer;
    }

    @Override
    public Object getValue() {
        return a.G1();
    }

    @Override
    public byte[] serialize() {
        return b.c(a);
    }
}
