// A small in-memory stand-in for Realm, because Realm's native library does not run on this JVM.
package io.realm;

import android.content.Context;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * The process-wide default Realm, kept in memory: objects are stored per class, keyed by their primary key field
 * {@code objectId} when the class has one. Writes need a write transaction, which works on a copy of the store
 * that commitTransaction publishes and cancelTransaction drops; one write transaction runs at a time.
 */
public class Realm {
    static final String PRIMARY_KEY = "objectId";

    private static volatile boolean initialized;
    /** The committed store; never changed once published, so readers need no lock. */
    private static volatile Map<Class<?>, LinkedHashMap<Object, RealmObject>> committed = new HashMap<>();
    private static final Semaphore WRITE_LOCK = new Semaphore(1);
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(Realm::new);
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    /** This instance's store while it is in a write transaction, else null. */
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> working;

    private Realm() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    /** The default Realm of the calling thread; all of them share one store. */
    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return INSTANCES.get();
    }

    public boolean isInTransaction() {
        return working != null;
    }

    public void beginTransaction() {
        if (working != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.acquireUninterruptibly();
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> copy = new HashMap<>();
        committed.forEach((cls, objects) -> copy.put(cls, new LinkedHashMap<>(objects)));
        working = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        committed = working;
        working = null;
        WRITE_LOCK.release();
    }

    public void cancelTransaction() {
        checkInTransaction();
        working = null;
        WRITE_LOCK.release();
    }

    public void deleteAll() {
        checkInTransaction();
        working.clear();
    }

    /**
     * Stores the object and, as Realm does, every RealmObject it links to (directly or in a RealmList); an object
     * whose class has a primary key replaces the stored one with the same key.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        store(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> objects = working.get(object.getClass());
        if (objects != null) {
            objects.remove(keyOf(object));
        }
        object.realm = null;
    }

    /** The stored objects of a class, in insertion order, as this instance sees them. */
    List<RealmObject> objectsOf(Class<?> clazz) {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> store = working != null ? working : committed;
        LinkedHashMap<Object, RealmObject> objects = store.get(clazz);
        return objects == null ? new ArrayList<>() : new ArrayList<>(objects.values());
    }

    private void store(RealmObject object, IdentityHashMap<Object, Boolean> seen) {
        if (seen.put(object, Boolean.TRUE) != null) {
            return;
        }
        working.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>()).put(keyOf(object), object);
        object.realm = this;
        for (Field field : fieldsOf(object.getClass()).values()) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                store((RealmObject) value, seen);
            } else if (value instanceof Collection) {
                for (Object element : (Collection<?>) value) {
                    if (element instanceof RealmObject) {
                        store((RealmObject) element, seen);
                    }
                }
            }
        }
    }

    private void checkInTransaction() {
        if (working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The primary key value, or the object itself (compared by identity) when its class has no primary key. */
    private static Object keyOf(RealmObject object) {
        Field key = fieldsOf(object.getClass()).get(PRIMARY_KEY);
        return key != null ? read(key, object) : new Identity(object);
    }

    /** The instance fields of a model class and its superclasses below RealmObject, by name. */
    static Map<String, Field> fieldsOf(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.putIfAbsent(field.getName(), field);
                    }
                }
            }
            return fields;
        });
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private record Identity(Object object) {
        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }
}
