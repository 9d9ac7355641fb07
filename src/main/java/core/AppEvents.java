/*
 * Keeps a process-wide set of registered listeners that holds them weakly and is synchronized, so
 * a registered screen can still be garbage collected and additions from several threads are
 * serialized.
 */
package core;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * App-wide events: screens register here to hear them
 */

public class AppEvents {

    public interface Listener {
    }

    private static final Set<Listener> listeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Listener, Boolean>()));

    public static void register(Listener listener) {
        listeners.add(listener);
    }
}
