/*
 * Only declares the no-argument callback, which the test's store job calls directly.
 */
package sdkcore;

/** The app events store. */
public final class AppEventsStore {
    /** Called once events are stored. */
    public interface StoreCallback {
        void onStored();
    }
}
