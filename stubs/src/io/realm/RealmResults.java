// A small in-memory stand-in for Realm, because Realm's native library does not run on this JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The read-only result of {@link RealmQuery#findAll()}: the matching objects as they were when it ran. */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
