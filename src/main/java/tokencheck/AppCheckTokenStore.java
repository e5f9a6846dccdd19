/*
 * Pairs the storage with an in-memory cached token, which the load job fills from storage.
 */
package tokencheck;

/** Keeps the App Check token in memory and in its storage. */
public final class AppCheckTokenStore {
    public final AppCheckStorage storage;
    public StoredAppCheckToken cachedToken;

    public AppCheckTokenStore(AppCheckStorage storage) {
        this.storage = storage;
    }
}
