/*
 * Keeps a key-value store with the SharedPreferences contract in a directory of small files, one
 * per key. The constructor reads every file on the worker thread and waits for the result, so from
 * then on every getter reads only the in-memory map. An editor gathers changes, and store()
 * applies them to that map and notifies listeners on the calling thread. It then queues the
 * matching file deletions and writes as one task that commit() can wait on. migrate() goes through
 * the same editor path, so migrated entries reach disk like any committed edit.
 */
package com.dalritia.binaryprefs;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.dalritia.binaryprefs.encryption.XorKeyEncryption;
import com.dalritia.binaryprefs.event.ExceptionHandler;
import com.dalritia.binaryprefs.serialization.serializer.PersistableSerializer;
import com.dalritia.binaryprefs.serialization.serializer.persistable.Persistable;
import com.dalritia.binaryprefs.serialization.strategy.SerializationStrategy;
import com.dalritia.binaryprefs.serialization.strategy.impl.PersistableSerializationStrategy;
import com.dalritia.binaryprefs.task.FutureBarrier;
import com.dalritia.binaryprefs.task.TaskExecutor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One file per key under the store's directory, named by the encrypted key and holding the
 * serialized value. Reads come from memory; writes update memory at once and go to disk in
 * order on the store's worker thread (commit waits for them, apply does not).
 */
final class BinaryPreferences implements Preferences {

    /**
     * Directory holding one file per key; it may not exist before the first write, and load()
     * treats a missing directory as empty because listFiles() then returns null.
     */
    private final File dir;
    private final XorKeyEncryption keyEncryption;
    private final TaskExecutor taskExecutor;
    private final ExceptionHandler exceptionHandler;
    private final PersistableSerializer serializer = new PersistableSerializer();
    /**
     * Plain keys to stored objects; ConcurrentHashMap lets getters read without locking while
     * store() changes it under the outer lock. It cannot hold null values, which is why a null in
     * an editor's changes means removal and is never put here.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    /**
     * store() iterates a snapshot of this set, so a listener may unregister during its own
     * callback; a listener registered twice is kept once.
     */
    private final Set<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArraySet<>();

    BinaryPreferences(File dir, XorKeyEncryption keyEncryption, TaskExecutor executor, ExceptionHandler handler) {
        this.dir = dir;
        this.keyEncryption = keyEncryption;
        this.taskExecutor = executor;
        this.exceptionHandler = handler;
        // The constructor blocks until the loaded map is back, so no getter ever sees a partly
        // loaded store.
        values.putAll(taskExecutor.submit(this::load).completeBlockingWithResultUnsafe());
    }

    /**
     * Each file's name is decrypted back into its key and its bytes into a Value; for example, a
     * file named encrypt("score") holding a Value of 12 gives score → 12. A file that fails to
     * read, deserialize, cast or decrypt goes to the exception handler and is skipped, so one bad
     * file loses only its own key.
     */
    private Map<String, Object> load() throws IOException {
        Map<String, Object> loaded = new HashMap<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return loaded;
        }
        for (File file : files) {
            // A .tmp file is what write() leaves if it stops before the rename, and its bytes may
            // be incomplete, so only files under their final name are loaded.
            if (file.getName().endsWith(".tmp")) {
                continue;
            }
            try {
                Value value = (Value) serializer.deserialize(read(file));
                loaded.put(keyEncryption.decrypt(file.getName()), value.v);
            } catch (IOException | ClassNotFoundException | RuntimeException ex) {
                exceptionHandler.handle(ex);
            }
        }
        return loaded;
    }

    private static byte[] read(File file) throws IOException {
        // The buffer is sized from the file length; if the file is shorter when read, readFully
        // throws EOFException, which load() reports and skips.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    /**
     * Copies the entries the store lacks, then empties the source so they move only once.
     */
    void migrate(SharedPreferences source) {
        // An empty source returns at once, so nothing is committed and the source is not cleared
        // again.
        Map<String, ?> all = source.getAll();
        if (all.isEmpty()) {
            return;
        }
        EditorImpl editor = new EditorImpl();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Keys the store already holds win, so running the migration again cannot overwrite
            // values changed since then. Values pass through put() as plain Objects and keep
            // whatever type the source gave them.
            if (!values.containsKey(entry.getKey())) {
                editor.put(entry.getKey(), entry.getValue());
            }
        }
        editor.commit();
        // The source is cleared only after commit() has returned, when the entries are already in
        // values.
        source.edit().clear().commit();
    }

    /**
     * The bytes go to a sibling .tmp file that is synced to the device and then renamed over the
     * final name. A reader or a restart therefore sees either the old file or the complete new
     * one. The directory is created on first use.
     */
    private void write(String fileName, byte[] bytes) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(dir, fileName + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
            out.getFD().sync();
        }
        if (!tmp.renameTo(new File(dir, fileName))) {
            throw new IOException("cannot rename " + tmp);
        }
    }

    @Override
    public Map<String, ?> getAll() {
        // A fresh HashMap, so changing the returned map leaves the store as it is.
        return new HashMap<>(values);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        Object v = values.get(key);
        // A missing key gives defValue. A key stored with another type is not converted: the cast
        // throws ClassCastException.
        return v != null ? (String) v : defValue;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object v = values.get(key);
        // Returns a copy of the stored set, so the caller may change it without touching the
        // store.
        return v != null ? new HashSet<>((Set<String>) v) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        Object v = values.get(key);
        // For example, a key written with putLong holds a Long, and this unboxing cast throws
        // ClassCastException rather than narrowing it.
        return v != null ? (Integer) v : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v != null ? (Long) v : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return v != null ? (Float) v : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v != null ? (Boolean) v : defValue;
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        // Each call gets a separate editor with its own pending changes; nothing reaches values
        // before commit() or apply().
        return new EditorImpl();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A stored value: a String, Integer, Long, Float, Boolean or a set of Strings.
     */
    static final class Value implements Persistable {

        // Files already on disk were written with this version; the field keeps its name for them.
        private static final long serialVersionUID = -4318789582110892754L;

        final Object v;

        Value(Object value) {
            // A set is copied into a new HashSet, so later changes to the caller's set never reach
            // the stored value; the other allowed types are immutable.
            this.v = value instanceof Set ? new HashSet<>((Set<?>) value) : value;
        }

        @Override
        public Persistable deepClone() {
            // Builds a new Value around the same v, whose constructor copies a set again.
            return new Value(v);
        }
    }

    private final class EditorImpl implements Editor {

        // A null value removes the key.
        private final Map<String, Object> changes = new LinkedHashMap<>();
        /**
         * store() applies clear before the changes, so clear().putInt("a", 1) leaves only a.
         */
        private boolean clear;

        /**
         * Every typed put funnels here. A later put for the same key replaces the earlier value
         * while LinkedHashMap keeps the key's first position, and that is the order in which
         * writes later reach disk.
         */
        private Editor put(String key, @Nullable Object value) {
            synchronized (this) {
                changes.put(key, value);
            }
            return this;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            return put(key, value);
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            return put(key, values);
        }

        @Override
        public Editor putInt(String key, int value) {
            return put(key, value);
        }

        @Override
        public Editor putLong(String key, long value) {
            return put(key, value);
        }

        @Override
        public Editor putFloat(String key, float value) {
            return put(key, value);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return put(key, value);
        }

        @Override
        public Editor remove(String key) {
            // Recorded as a null value, so between a remove and a put for the same key on one
            // editor, the later call wins.
            return put(key, null);
        }

        @Override
        public synchronized Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            // Blocks until the queued disk task finishes and returns its status; memory and
            // listeners are already updated before the wait begins.
            return store().completeBlockingWithStatus();
        }

        @Override
        public void apply() {
            // The returned barrier is dropped, so nothing here waits for the disk task or sees its
            // result.
            store();
        }

        /**
         * Applies the changes to memory and queues the matching disk work.
         */
        private FutureBarrier<?> store() {
            boolean wipe;
            Set<String> keys;
            Map<String, byte[]> writes = new LinkedHashMap<>();
            // The store's lock is taken first and the editor's second, the only order in which
            // both are held. This serialises the memory updates of all editors of this store.
            synchronized (BinaryPreferences.this) {
                synchronized (this) {
                    wipe = clear;
                    if (clear) {
                        values.clear();
                    }
                    for (Map.Entry<String, Object> change : changes.entrySet()) {
                        String fileName = keyEncryption.encrypt(change.getKey());
                        if (change.getValue() == null) {
                            values.remove(change.getKey());
                            writes.put(fileName, null);
                        } else {
                            // The value's copy goes into memory and its serialized bytes to disk,
                            // so both hold the same contents.
                            SerializationStrategy strategy = new PersistableSerializationStrategy(new Value(change.getValue()), serializer);
                            values.put(change.getKey(), ((Value) strategy.getValue()).v);
                            writes.put(fileName, strategy.serialize());
                        }
                    }
                    // Keys are copied out before changes is cleared. wipe and keys are this
                    // commit's own snapshot for the listener loop and the disk task.
                    keys = new HashSet<>(changes.keySet());
                    changes.clear();
                    clear = false;
                }
            }
            // Listeners run on the calling thread after both locks are released and before the
            // disk task starts, so a listener can read or edit the store.
            for (OnSharedPreferenceChangeListener listener : listeners) {
                for (String key : keys) {
                    listener.onSharedPreferenceChanged(BinaryPreferences.this, key);
                }
            }
            return taskExecutor.submit(() -> {
                // With wipe set, every file in the directory is deleted first, .tmp leftovers
                // included, before this commit's own writes run.
                File[] files = wipe ? dir.listFiles() : null;
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                for (Map.Entry<String, byte[]> w : writes.entrySet()) {
                    // A null entry deletes the key's file; any other entry is written through
                    // write() in the editor's order.
                    if (w.getValue() == null) {
                        new File(dir, w.getKey()).delete();
                    } else {
                        write(w.getKey(), w.getValue());
                    }
                }
                return null;
            });
        }
    }
}
