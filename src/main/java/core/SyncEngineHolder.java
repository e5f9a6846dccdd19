/*
 * Builds one Firestore client for a user. It creates the local store and starts its index manager
 * and mutation queue inside persistence transactions. It wires a remote store whose online-state
 * tracker reports to the shared listener manager. It then links the manager back to the sync
 * engine, and only after that starts the remote store.
 */
package core;

import app.dispatch.TaskRunner;

import auth.User;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import local.LocalStore;
import local.MutationQueueStart;
import local.Persistence;

import remote.OnlineStateTracker;
import remote.RemoteStore;

import tasks.IndexManagerStart;

/** The Firestore client: makes and joins its parts for a user. */
public final class SyncEngineHolder {
    // Null until the client is initialised.
    public SyncEngine syncEngine;
    public final QueryListenerManager queryListenerManager = new QueryListenerManager();

    public SyncEngineHolder(User user) {
        LocalStore localStore = new LocalStore(new Persistence(), user);
        localStore.persistence.runTransaction("Start IndexManager", new IndexManagerStart(localStore));
        // The queue must start before any batch is added, since until then it holds an immutable
        // empty list.
        localStore.persistence.runTransaction("Start MutationQueue", new MutationQueueStart(localStore));
        RemoteStore remoteStore = new RemoteStore(new OnlineStateTracker(queryListenerManager));
        syncEngine = new SyncEngine(user, localStore, remoteStore, queryListenerManager);
        // Set before remoteStore.start, so the manager already points at the engine when the
        // remote store starts.
        queryListenerManager.syncEngine = syncEngine;
        remoteStore.start();
    }

    public Task<Void> awaitPendingWrites() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new TaskRunner(13, this, source).run();
        // Returns the task of the source handed to the runner above; it completes when that source
        // is set.
        return source.getTask();
    }
}
