/*
 * Holds batches by uid in memory. runTransaction only runs the action synchronously under this
 * object's lock, with no rollback.
 */
package local;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mutation.MutationBatchList;

/** Keeps each user's mutation batches by uid, in memory. */
public final class Persistence {
    public final Map<String, List<MutationBatchList>> batches = new HashMap<>();

    public synchronized void runTransaction(String name, Runnable action) {
        action.run();
    }
}
