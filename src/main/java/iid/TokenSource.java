/*
 * Fetches a messaging token asynchronously, as a task.
 */
package iid;

import com.google.android.gms.tasks.Task;

/** Fetches a messaging token. */
public interface TokenSource {
    Task<String> fetchToken();
}
