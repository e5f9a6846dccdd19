package firestorebridge;

/** The messages between the Firestore plugin and its host. */
public final class FirestoreMessages {
    /** A request for one app's client. */
    public static final class FirestoreRequest {
        public final String appName;

        public FirestoreRequest(String appName) {
            this.appName = appName;
        }
    }

    /** Receives a request's outcome. */
    public interface FirestoreCallback {
        void onResult(Object result);

        void onError(Throwable error);
    }
}
