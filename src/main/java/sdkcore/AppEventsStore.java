package sdkcore;

/** The app events store. */
public enum AppEventsStore {
    INSTANCE;

    /** Told when events are stored. */
    public interface StoreCallback {
        void onStored();
    }
}
