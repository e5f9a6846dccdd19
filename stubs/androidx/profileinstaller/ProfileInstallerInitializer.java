// Stands in for androidx.profileinstaller; the ART profile itself is the device's.
package androidx.profileinstaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Schedules and writes the profile install marker. */
public class ProfileInstallerInitializer {
    /** Makes asynchronous handlers on API 28 and up. */
    public static class Handler28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }

    public static void writeInBackground(Context context) {
        new Thread(() -> {
            try {
                // Only creates an empty marker file; the real initializer writes the ART profile.
                new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat").createNewFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
    }
}
