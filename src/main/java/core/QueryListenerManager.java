/*
 * Keeps each query's listeners and its last snapshot. When the online state changes,
 * raiseOnlineState pushes the new state to every listener. A listener that holds a snapshot but
 * has not raised its first event raises it now if the new state allows it.
 */
package core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The listeners of each query. */
public final class QueryListenerManager {
    public final Map<Query, QueryListenerState> queries = new HashMap<>();
    public OnlineState onlineState = OnlineState.UNKNOWN;
    public SyncEngine syncEngine;

    /** The listeners of one query and its last snapshot. */
    public static final class QueryListenerState {
        public final List<QueryListener> listeners = new ArrayList<>();
        public ViewSnapshot lastSnapshot;

        /**
         * True if any of the query's listeners was created with online set.
         */
        public boolean isOnline() {
            for (QueryListener listener : listeners) {
                if (listener.isOnline()) {
                    return true;
                }
            }
            return false;
        }
    }

    public void raiseOnlineState() {
        for (QueryListenerState state : queries.values()) {
            for (QueryListener listener : state.listeners) {
                // Set before the check so that later shouldRaiseSnapshot calls also use the new
                // state.
                listener.onlineState = onlineState;
                // For example, an empty cached snapshot held while UNKNOWN is raised once the
                // state becomes OFFLINE.
                if (listener.snapshot != null && !listener.raisedInitial && listener.shouldRaiseEvent(listener.snapshot, onlineState)) {
                    listener.raiseInitialEvent(listener.snapshot);
                }
            }
        }
    }
}
