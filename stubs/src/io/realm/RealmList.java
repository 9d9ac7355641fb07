// A small in-memory stand-in for Realm, because Realm's native library does not run on this JVM.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A to-many field of a Realm model: a plain list whose RealmObject elements are stored with their owner. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        // A null array throws NullPointerException; Realm throws IllegalArgumentException.
        super(Arrays.asList(objects));
    }
}
