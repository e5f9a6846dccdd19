/*
 * Gives lazy access to one persistence key's shared preferences file, whose name is a fixed prefix
 * followed by the key.
 */
package tokencheck;

import android.content.Context;
import android.content.SharedPreferences;

import inject.TaskSource;

import logtags.StorageLogTag;

/** The preferences of one key's App Check token. */
public final class AppCheckStorage {
    /**
     * Shared tag; the test counts its log lines after a stored token type fails to parse.
     */
    public static final StorageLogTag logTag = new StorageLogTag("AppCheckStorage");

    public final TaskSource<SharedPreferences> preferences;

    public AppCheckStorage(Context context, String persistenceKey) {
        // A lambda, so the file is opened only when get is called, and each key gets its own file.
        preferences = () -> context.getSharedPreferences("com.google.firebase.appcheck.store." + persistenceKey, Context.MODE_PRIVATE);
    }
}
