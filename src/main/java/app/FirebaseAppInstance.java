/*
 * Registers every constructed app in a shared insertion-ordered map keyed by name, holding LOCK
 * while it does so.
 */
package app;

import java.util.LinkedHashMap;
import java.util.Map;

/** A Firebase app, kept by name in order. */
public final class FirebaseAppInstance {
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseAppInstance> instances = new LinkedHashMap<>();

    public final String name;
    public final Map<String, String> options;

    public FirebaseAppInstance(String name, Map<String, String> options) {
        this.name = name;
        this.options = options;
        synchronized (LOCK) {
            // Reusing a name replaces the earlier app, but the entry keeps its original position
            // in the map's order.
            instances.put(name, this);
        }
    }
}
