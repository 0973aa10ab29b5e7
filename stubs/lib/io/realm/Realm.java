/* Stand-in for Realm, a small in-memory object store kept per configuration for the life of the process. */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static Context context;
    private static RealmConfiguration defaultConfig;
    /**
     * Kept only in memory for the life of the process, whereas Realm writes its data to a file on
     * disk.
     */
    private static final Map<String, Map<Class<?>, List<Object>>> stores = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables;
    private boolean inTransaction, closed;

    private Realm(RealmConfiguration config) {
        synchronized (stores) {
            Map<Class<?>, List<Object>> t = stores.get(config.name);
            if (t == null) stores.put(config.name, t = new HashMap<>());
            tables = t;
        }
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void setDefaultConfiguration(RealmConfiguration config) {
        defaultConfig = config;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfig == null) throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        // A new instance on every call, where Realm hands back a cached, reference-counted
        // instance for each thread.
        return new Realm(defaultConfig);
    }

    List<Object> table(Class<?> c) {
        synchronized (tables) {
            List<Object> l = tables.get(c);
            if (l == null) tables.put(c, l = new ArrayList<>());
            return l;
        }
    }

    private void checkWrite() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
    }

    public void beginTransaction() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkWrite();
        inTransaction = false;
    }

    /* Stores a field-by-field copy of obj and returns that copy, so later changes to obj are not stored. */
    public <E extends RealmObject> E copyToRealm(E obj) {
        checkWrite();
        try {
            @SuppressWarnings("unchecked") Class<E> c = (Class<E>) obj.getClass();
            E copy = c.getDeclaredConstructor().newInstance();
            for (Class<?> k = c; k != RealmObject.class; k = k.getSuperclass())
                for (Field f : k.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(copy, f.get(obj));
                    }
            List<Object> t = table(c);
            synchronized (t) {
                t.add(copy);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void delete(Class<? extends RealmObject> c) {
        checkWrite();
        List<Object> t = table(c);
        synchronized (t) {
            t.clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> c) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        return new RealmQuery<>(table(c));
    }

    public void close() {
        closed = true;
    }
}
