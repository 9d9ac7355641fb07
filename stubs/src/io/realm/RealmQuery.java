// A small in-memory stand-in for Realm, because Realm's native library does not run on this JVM.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A query on the stored objects of one class. Conditions are joined by AND, which binds tighter than {@link #or()};
 * {@link #beginGroup()} and {@link #endGroup()} bracket conditions. A field name may be a path through links
 * ("user.objectId"); through a RealmList a condition holds when it holds for any element.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    /** The open groups, innermost last; each is the OR of its alternatives, each the AND of its conditions. */
    private final List<List<List<Predicate<Object>>>> groups = new ArrayList<>(List.of(newGroup()));
    private final List<Field[]> sorts = new ArrayList<>();
    private boolean pendingNot;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) { return add(fieldName, v -> same(v, value)); }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return add(fieldName, v -> same(v, value)); }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return add(fieldName, v -> same(v, value)); }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return add(fieldName, v -> same(v, value)); }
    public RealmQuery<E> equalTo(String fieldName, Double value) { return add(fieldName, v -> same(v, value)); }
    public RealmQuery<E> equalTo(String fieldName, Date value) { return add(fieldName, v -> same(v, value)); }

    public RealmQuery<E> notEqualTo(String fieldName, String value) { return add(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) { return add(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Integer value) { return add(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Long value) { return add(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Date value) { return add(fieldName, v -> !same(v, value)); }

    public RealmQuery<E> lessThan(String fieldName, Date value) { return add(fieldName, v -> below(v, value)); }
    public RealmQuery<E> lessThan(String fieldName, int value) { return add(fieldName, v -> below(v, value)); }
    public RealmQuery<E> lessThan(String fieldName, long value) { return add(fieldName, v -> below(v, value)); }
    public RealmQuery<E> lessThan(String fieldName, double value) { return add(fieldName, v -> below(v, value)); }

    public RealmQuery<E> greaterThan(String fieldName, Date value) { return add(fieldName, v -> below(value, v)); }
    public RealmQuery<E> greaterThan(String fieldName, int value) { return add(fieldName, v -> below(value, v)); }
    public RealmQuery<E> greaterThan(String fieldName, long value) { return add(fieldName, v -> below(value, v)); }
    public RealmQuery<E> greaterThan(String fieldName, double value) { return add(fieldName, v -> below(value, v)); }

    public RealmQuery<E> isNull(String fieldName) { return add(fieldName, Objects::isNull); }

    /** Matches when the field equals one of the values; no values match nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        return add(fieldName, list::contains);
    }

    /** Negates the condition after it. */
    public RealmQuery<E> not() {
        pendingNot = true;
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.get(groups.size() - 1);
        if (group.get(group.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Missing beginGroup");
        }
        return add(matcher(groups.remove(groups.size() - 1)));
    }

    /** Sorts ascending, nulls first; a later sort decides first and the earlier ones break its ties. */
    public RealmQuery<E> sort(String fieldName) {
        sorts.add(path(fieldName));
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Missing endGroup");
        }
        Predicate<Object> query = matcher(groups.get(0));
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.objectsOf(clazz)) {
            if (query.test(object)) {
                object.realm = realm;
                matches.add(clazz.cast(object));
            }
        }
        for (Field[] path : sorts) {
            Comparator<Object> byValue = (a, b) -> Objects.requireNonNullElse(order(a, b), 0);
            matches.sort(Comparator.comparing(o -> first(values(o, path)), Comparator.nullsFirst(byValue)));
        }
        return new RealmResults<>(matches);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Field[] path = path(fieldName);
        return add(object -> values(object, path).stream().anyMatch(test));
    }

    private RealmQuery<E> add(Predicate<Object> holds) {
        List<List<Predicate<Object>>> group = groups.get(groups.size() - 1);
        group.get(group.size() - 1).add(pendingNot ? holds.negate() : holds);
        pendingNot = false;
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        return new ArrayList<>(List.of(new ArrayList<>()));
    }

    /** Whether an object matches a group: all the conditions of one of its alternatives hold. */
    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        if (group.size() > 1 && group.get(group.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing right-hand side of OR");
        }
        return object -> group.stream().anyMatch(alternative -> alternative.stream().allMatch(p -> p.test(object)));
    }

    /** The fields along a dotted path, checked against the model classes (a RealmList by its element class). */
    private Field[] path(String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> owner = clazz;
        for (int i = 0; i < names.length; i++) {
            Field field = owner == null ? null : Realm.fieldsOf(owner).get(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' in '" + fieldName
                        + "' not found in class '" + (owner == null ? "?" : owner.getSimpleName()) + "'.");
            }
            path[i] = field;
            owner = linkedClass(field);
        }
        return path;
    }

    private static Class<?> linkedClass(Field field) {
        if (RealmObject.class.isAssignableFrom(field.getType())) {
            return field.getType();
        }
        Type type = field.getGenericType();
        if (Collection.class.isAssignableFrom(field.getType()) && type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class && RealmObject.class.isAssignableFrom((Class<?>) element)) {
                return (Class<?>) element;
            }
        }
        return null;
    }

    /** The values a path reaches from an object: a null link gives null, a list gives one value per element. */
    private static List<Object> values(Object object, Field[] path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (Field field : path) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                Object value = o == null ? null : Realm.read(field, o);
                if (value instanceof Collection) {
                    next.addAll((Collection<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object first(List<Object> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Objects.equals(order(a, b), 0);
        }
        return Objects.equals(a, b);
    }

    /** Whether a comes before b; false when either is null or they do not compare (as Realm's null never matches). */
    private static boolean below(Object a, Object b) {
        Integer order = order(a, b);
        return order != null && order < 0;
    }

    /** Orders two values: numbers by value, dates by time, else by their natural order; null when they do not compare. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer order(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return integral ? Long.compare(x.longValue(), y.longValue()) : Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return null;
    }
}
