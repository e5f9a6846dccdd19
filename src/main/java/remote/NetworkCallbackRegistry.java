/*
 * Registers a callback for the system's default network as soon as it is built, so each gain or
 * loss of that network reaches the remote store. The callback turns onAvailable and onLost into a
 * kind 18 TaskRunner carrying REACHABLE or UNREACHABLE and runs it at once. The registration stays
 * in place until a kind 17 runner is run over the registry and its callback, as the test does.
 */
package remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import app.dispatch.TaskRunner;

/** Tells the remote store of reachability changes. */
public final class NetworkCallbackRegistry {
    public final ConnectivityManager connectivityManager;
    public final NetworkCallback callback;

    public NetworkCallbackRegistry(Context context, RemoteStore remoteStore) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new NetworkCallback(remoteStore);
        // Registering inside the constructor means callbacks can arrive as soon as it returns,
        // possibly before the caller stores the registry.
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    /** Turns network gains and losses into reachability changes. */
    public static final class NetworkCallback extends ConnectivityManager.NetworkCallback {
        private final RemoteStore remoteStore;

        public NetworkCallback(RemoteStore remoteStore) {
            this.remoteStore = remoteStore;
        }

        @Override
        public void onAvailable(Network network) {
            // Runs synchronously on the thread the system calls back on, not on a queue, so the
            // store is changed from that thread.
            new TaskRunner(18, remoteStore, ConnectivityMonitor.NetworkReachability.REACHABLE).run();
        }

        @Override
        public void onLost(Network network) {
            new TaskRunner(18, remoteStore, ConnectivityMonitor.NetworkReachability.UNREACHABLE).run();
        }
    }
}
