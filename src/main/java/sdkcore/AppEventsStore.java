package sdkcore;

/** The app events store. */
public final class AppEventsStore {
    public interface StoreCallback {
        void onStored();
    }
}
