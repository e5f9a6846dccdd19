/*
 * Runnable that starts the local store's index manager when run, so the start can be queued on an
 * executor.
 */
package tasks;

import local.LocalStore;

/** Starts the store's index manager. */
public final class IndexManagerStart implements Runnable {
    private final LocalStore localStore;

    public IndexManagerStart(LocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public void run() {
        localStore.indexManager.start();
    }
}
