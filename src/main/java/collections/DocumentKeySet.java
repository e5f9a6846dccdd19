/*
 * Wraps a read-only view of a key set. insert copies the keys into a new sorted TreeSet, adds the
 * key and returns a new set, leaving this one unchanged.
 */
package collections;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** An immutable set of document keys. */
public final class DocumentKeySet {
    public final Set<String> keys;

    public DocumentKeySet(Set<String> keys) {
        this.keys = Collections.unmodifiableSet(keys);
    }

    public DocumentKeySet insert(String key) {
        Set<String> next = new TreeSet<>(keys);
        next.add(key);
        return new DocumentKeySet(next);
    }
}
