package com.dalritia.binaryprefs.serialization.serializer.persistable;

import java.io.Serializable;

/**
 * A value the store can write and read back.
 */
public interface Persistable extends Serializable {

    /**
     * A copy that shares no mutable state with this value.
     */
    Persistable deepClone();
}
