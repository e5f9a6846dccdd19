/*
 * Runnable that calls ProfileInstallerInitializer.writeInBackground for the given context, so the
 * write can be posted to run after a delay.
 */
package tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

/** Writes the profile once its delay has passed. */
public final class DelayedInstall implements Runnable {
    private final Context context;

    public DelayedInstall(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ProfileInstallerInitializer.writeInBackground(context);
    }
}
