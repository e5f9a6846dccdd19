package firestorebridge;

/** The messages between the Firestore plugin and its host. */
public final class FirestoreMessages {
    public static final class FirestoreRequest {
        public final String appName;

        public FirestoreRequest(String appName) {
            this.appName = appName;
        }
    }

    public interface FirestoreCallback {
        void onResult(Object result);

        void onError(Throwable error);
    }
}
