package tokencheck;

import android.content.Context;
import android.content.SharedPreferences;

import inject.TaskSource;

import logtags.StorageLogTag;

/** The preferences that keep one persistence key's App Check token. */
public final class AppCheckStorage {
    public static final StorageLogTag logTag = new StorageLogTag("AppCheckStorage");

    // Android keeps one instance a file, so each get() after the first is a lookup.
    public final TaskSource<SharedPreferences> preferences;

    public AppCheckStorage(Context context, String persistenceKey) {
        preferences = () -> context.getSharedPreferences("com.google.firebase.appcheck.store." + persistenceKey, 0);
    }
}
