/*
 * Asks the package manager which package installed this app, naming the app by its own package
 * name.
 */
package referrer;

import android.content.Context;

/** Reads the app's installer. */
public final class InstallReferrerUtil {
    public static String getReferrer(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
