/*
 * Sends SDK internal log lines to Android's debug log with the behavior name before the message,
 * for example "APP_EVENTS: sent".
 */
package sdkcore;

import android.util.Log;

import sdk.LoggingBehavior;

/** The SDK's internal log. */
public final class InternalLogs {
    /** Logs a line under a logging behavior. */
    public static final class InternalLogger {
        public static void log(LoggingBehavior behavior, String tag, String message) {
            Log.d(tag, behavior + ": " + message);
        }
    }
}
