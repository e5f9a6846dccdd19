/*
 * Captures the app's package name as its identity for events; the nested factory reads that name
 * from a Context.
 */
package sdkcore;

import android.content.Context;

/** The app's identity for events. */
public final class AppEventsContext {
    public final String packageName;

    public AppEventsContext(String packageName) {
        this.packageName = packageName;
    }

    /** Makes the events context of an app. */
    public static final class AppEventsContextFactory {
        public static AppEventsContext create(Context context) {
            // Only the package name is taken, so the Context is not kept.
            return new AppEventsContext(context.getPackageName());
        }
    }
}
