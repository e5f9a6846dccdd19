/*
 * Reports failures to a plugin callback, unwrapping an ExecutionException to its cause so that the
 * callback sees the underlying error.
 */
package errors;

import firestorebridge.FirestoreMessages;

import java.util.concurrent.ExecutionException;

/** Reports errors to the plugin's callbacks. */
public final class FirestoreErrors {
    public static void report(FirestoreMessages.FirestoreCallback callback, Exception error) {
        callback.onError(error instanceof ExecutionException ? error.getCause() : error);
    }
}
