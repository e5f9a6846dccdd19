/*
 * Pairs a query's documents, keyed by full path, with whether they came from the local cache
 * instead of a remote event.
 */
package core;

import java.util.Map;

/** The documents of a query at one moment. */
public final class ViewSnapshot {
    public final Map<String, Object> documents;
    public final boolean fromCache;

    public ViewSnapshot(Map<String, Object> documents, boolean fromCache) {
        this.documents = documents;
        this.fromCache = fromCache;
    }
}
