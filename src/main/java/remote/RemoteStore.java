/*
 * Holds the write and watch streams, the set of listened targets and a networkEnabled flag. start
 * enables the network and opens the write stream, and opens the watch stream only when some target
 * is already listened. listen records the target and, while the network is enabled, opens the
 * watch stream and marks the tracker ONLINE.
 */
package remote;

import core.OnlineState;

import java.util.HashSet;
import java.util.Set;

import local.QueryTarget;

/** The client's streams and listened targets. */
public final class RemoteStore {
    /**
     * False until start; while false, listen records targets without opening the watch stream.
     */
    public boolean networkEnabled;
    public final OnlineStateTracker onlineStateTracker;
    public final ClientStream writeStream = new ClientStream();
    public final ClientStream watchStream = new ClientStream();
    public final Set<QueryTarget> listenTargets = new HashSet<>();

    public RemoteStore(OnlineStateTracker onlineStateTracker) {
        this.onlineStateTracker = onlineStateTracker;
    }

    public void start() {
        networkEnabled = true;
        writeStream.start();
        if (!listenTargets.isEmpty()) {
            watchStream.start();
        }
    }

    /**
     * networkEnabled is left as it was, so a later listen still opens the watch stream.
     */
    public void stop() {
        writeStream.stop();
        watchStream.stop();
    }

    public void listen(QueryTarget target) {
        // Recorded before the check, so a target listened while disabled is still picked up by a
        // later start.
        listenTargets.add(target);
        if (networkEnabled) {
            watchStream.start();
            // Stands in for the backend's first answer to the listen.
            onlineStateTracker.setState(OnlineState.ONLINE);
        }
    }
}
