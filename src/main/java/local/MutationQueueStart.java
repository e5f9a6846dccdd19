/*
 * Starts the mutation queue the store holds at run time, which is read then, not at construction.
 */
package local;

/** Starts the store's mutation queue. */
public final class MutationQueueStart implements Runnable {
    private final LocalStore localStore;

    public MutationQueueStart(LocalStore localStore) {
        this.localStore = localStore;
    }

    @Override
    public void run() {
        localStore.mutationQueue.start();
    }
}
