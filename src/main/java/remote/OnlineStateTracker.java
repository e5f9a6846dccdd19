/*
 * Holds the current OnlineState and pushes each new value into the QueryListenerManager, then asks
 * that manager to raise the change to its listeners.
 */
package remote;

import core.OnlineState;
import core.QueryListenerManager;

/** Keeps the online state and hands it to the query listeners. */
public final class OnlineStateTracker {
    public OnlineState state = OnlineState.UNKNOWN;
    private final QueryListenerManager listenerManager;

    public OnlineStateTracker(QueryListenerManager listenerManager) {
        this.listenerManager = listenerManager;
    }

    public void setState(OnlineState state) {
        // Both this field and the manager's copy are written before the raise, so listeners see
        // the new state.
        this.state = state;
        listenerManager.onlineState = state;
        listenerManager.raiseOnlineState();
    }
}
