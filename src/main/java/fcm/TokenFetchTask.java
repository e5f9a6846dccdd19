/*
 * Fetches the messaging token on whatever thread runs the task, blocking that thread. It completes
 * the source with either the token or the exception that was thrown.
 */
package fcm;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.messaging.FirebaseMessaging;

/** Completes the source with the messaging token. */
public final class TokenFetchTask implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource<String> source;

    public TokenFetchTask(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            // Catching every exception means a failed fetch still completes the task instead of
            // leaving it pending.
            source.setException(e);
        }
    }
}
