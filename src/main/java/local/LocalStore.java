/*
 * Owns the client's local state: persistence, the document cache, the index manager, the current
 * user's mutation queue and the target ids.
 */
package local;

import auth.User;

import java.util.HashMap;
import java.util.Map;

/** The client's local state: mutation queue, document cache and targets. */
public final class LocalStore {
    public final Persistence persistence;
    public final DocumentCache documentCache = new DocumentCache(this);
    public final IndexManager indexManager = new IndexManager();
    public MutationQueue mutationQueue;
    private final Map<String, QueryTarget> targets = new HashMap<>();

    public LocalStore(Persistence persistence, User user) {
        this.persistence = persistence;
        this.mutationQueue = new MutationQueue(persistence, user);
    }

    public void changeUser(User user) {
        // The new queue is not started, so until start runs it holds an immutable empty list.
        mutationQueue = new MutationQueue(persistence, user);
    }

    public QueryTarget allocateTarget(String target) {
        // Ids count from 1 in allocation order, and a known target string keeps its id; for
        // example, a, b, a gives 1, 2, 1.
        return targets.computeIfAbsent(target, key -> new QueryTarget(key, targets.size() + 1));
    }
}
