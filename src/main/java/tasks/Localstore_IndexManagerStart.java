package tasks;

import local.LocalStore;

/** Starts the store's index manager. */
public final class Localstore_IndexManagerStart implements Runnable {
    private final LocalStore localStore;

    public Localstore_IndexManagerStart(LocalStore localStore, int kind) {
        this.localStore = localStore;
    }

    @Override
    public void run() {
        localStore.indexManager.start();
    }
}
