/*
 * Formats and prints a line only when its level is at least logLevel, so the default of 2 drops
 * debug lines.
 */
package logging;

import android.util.Log;

/** Firestore's log: level 1 is debug, 2 warning; lines below logLevel are dropped. */
public final class FirestoreLogger {
    public static int logLevel = 2;

    public static void log(int level, String tag, String format, Object... args) {
        if (level >= logLevel) {
            Log.println(level == 1 ? Log.DEBUG : Log.WARN, tag, String.format(format, args));
        }
    }
}
