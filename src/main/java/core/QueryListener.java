/*
 * Holds back a query's first snapshot until it is worth showing, then forwards every later one.
 * shouldRaiseSnapshot stores each snapshot. Before the initial event has been raised, it raises
 * only when shouldRaiseEvent allows it. The manager can later raise a held snapshot when the
 * online state changes.
 */
package core;

import java.util.function.Consumer;

/** Hands a query's snapshots to its callback once due. */
public final class QueryListener {
    public final Query query;
    public OnlineState onlineState = OnlineState.UNKNOWN;
    public ViewSnapshot snapshot;
    public boolean raisedInitial;
    private final boolean online;
    private final Consumer<ViewSnapshot> callback;

    public QueryListener(Query query, boolean online, Consumer<ViewSnapshot> callback) {
        this.query = query;
        this.online = online;
        this.callback = callback;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean shouldRaiseEvent(ViewSnapshot snapshot, OnlineState onlineState) {
        // Raises when the snapshot is not from cache, has documents, or the client is OFFLINE. An
        // empty cached snapshot waits while the state is UNKNOWN or ONLINE.
        return !snapshot.fromCache || !snapshot.documents.isEmpty() || onlineState == OnlineState.OFFLINE;
    }

    public void raiseInitialEvent(ViewSnapshot snapshot) {
        raisedInitial = true;
        callback.accept(snapshot);
    }

    public boolean shouldRaiseSnapshot(ViewSnapshot snapshot) {
        // The snapshot is stored even when it is not raised, so raiseOnlineState can deliver it
        // later.
        this.snapshot = snapshot;
        if (raisedInitial) {
            callback.accept(snapshot);
            return true;
        }
        if (!shouldRaiseEvent(snapshot, onlineState)) {
            return false;
        }
        raiseInitialEvent(snapshot);
        return true;
    }
}
