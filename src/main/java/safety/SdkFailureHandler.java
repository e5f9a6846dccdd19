/*
 * Keeps a process-wide set of disabled targets; handleError adds the target and logs the error,
 * and isDisabled lets callers skip it from then on.
 */
package safety;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Disables whatever failed. */
public final class SdkFailureHandler {
    /**
     * A concurrent set, so threads may report and check failures at once; entries are never
     * removed.
     */
    private static final Set<Object> disabled = ConcurrentHashMap.newKeySet();

    public static boolean isDisabled(Object target) {
        return disabled.contains(target);
    }

    public static void handleError(Object target, Throwable error) {
        disabled.add(target);
        Log.e("SdkFailureHandler", "Disabled " + target, error);
    }
}
