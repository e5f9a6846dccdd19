package sdkcore;

/** The app events store. */
public enum AppEventsStore {
    INSTANCE;

    public interface StoreCallback {
        void onStored();
    }
}
