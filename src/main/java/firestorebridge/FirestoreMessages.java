/*
 * Defines the request that names the target app and the callback that receives either the result
 * or the error of a plugin call.
 */
package firestorebridge;

/** The messages between the Firestore plugin and its host. */
public final class FirestoreMessages {
    /** A plugin call for one app. */
    public static final class FirestoreRequest {
        public final String appName;

        public FirestoreRequest(String appName) {
            this.appName = appName;
        }
    }

    /** Takes a plugin call's result or error. */
    public interface FirestoreCallback {
        void onResult(Object result);

        void onError(Throwable error);
    }
}
