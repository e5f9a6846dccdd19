/*
 * Coordinates queries with the stores. setListenEnabled allocates a local target for a query,
 * records it and, if asked, starts a remote listen. applyChanges merges changed documents into
 * each listened query's last snapshot and hands the new snapshot to that query's listeners.
 * Listener state is read from the shared QueryListenerManager, so every listened query must
 * already be registered there when changes arrive.
 */
package core;

import auth.User;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.LocalStore;
import local.QueryTarget;

import logging.FirestoreLogger;

import remote.RemoteStore;

/** Joins the local store, remote store and listeners. */
public final class SyncEngine {
    public User currentUser;
    public final Map<Integer, List<TaskCompletionSource<Void>>> pendingWrites = new HashMap<>();
    public final LocalStore localStore;
    public final RemoteStore remoteStore;
    public final Map<Query, QueryTarget> queryListens = new HashMap<>();
    public final QueryListenerManager listenerManager;

    public SyncEngine(User currentUser, LocalStore localStore, RemoteStore remoteStore, QueryListenerManager listenerManager) {
        this.currentUser = currentUser;
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.listenerManager = listenerManager;
    }

    public void logStep(String step) {
        // Logged at level 1, so the line is dropped unless FirestoreLogger.logLevel is 1 or lower.
        FirestoreLogger.log(1, "SyncEngine", "%s", step);
    }

    public void setListenEnabled(Query query, boolean listenToRemote) {
        QueryTarget target = localStore.allocateTarget(query.toTarget());
        // Repeating the call for a query keeps one entry, and allocateTarget returns the same
        // target for the same target string.
        queryListens.put(query, target);
        if (listenToRemote) {
            remoteStore.listen(target);
        }
    }

    public void applyChanges(Map<String, Object> documents, Object remoteEvent) {
        for (Query query : queryListens.keySet()) {
            // The manager must hold state for every listened query; if the entry is missing, the
            // next line throws.
            QueryListenerManager.QueryListenerState state = listenerManager.queries.get(query);
            Map<String, Object> next = new HashMap<>(state.lastSnapshot == null ? Map.of() : state.lastSnapshot.documents);
            for (Map.Entry<String, Object> change : documents.entrySet()) {
                // Applies only keys under the query's path followed by a slash. For example, path
                // rooms matches rooms/a and rooms/a/b but not roomsX/a.
                if (!change.getKey().startsWith(query.path + "/")) {
                    continue;
                }
                // A null value marks a deletion.
                if (change.getValue() == null) {
                    next.remove(change.getKey());
                } else {
                    next.put(change.getKey(), change.getValue());
                }
            }
            // The snapshot counts as cached exactly when no remote event came with the changes.
            state.lastSnapshot = new ViewSnapshot(next, remoteEvent == null);
            for (QueryListener listener : state.listeners) {
                listener.shouldRaiseSnapshot(state.lastSnapshot);
            }
        }
    }
}
