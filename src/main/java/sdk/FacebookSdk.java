/*
 * Holds static SDK settings that the app sets at start: the context, the app id and the Graph API
 * base URL. It also hands out a per-install anonymous id that is kept in shared preferences.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's settings, set by the app at start. */
public final class FacebookSdk {
    public static final FacebookSdk instance = new FacebookSdk();
    public static final String TAG = "FacebookSdk";

    public static Context applicationContext;
    public static String applicationId;
    /**
     * Base for every GraphRequest path; the test points it at a local server.
     */
    public static String graphApiUrl = "https://graph.facebook.com/";

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different id; later calls
     * read the stored one.
     */
    public static synchronized String getAnonymousId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            // Prefixed with "XZ", which is what the install test checks.
            id = "XZ" + UUID.randomUUID();
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // id for the next call.
            preferences.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }
}
