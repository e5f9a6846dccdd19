/*
 * Logs a custom app event. logEvent copies the bundle into a JSON event on the calling thread. On
 * the shared executor it then builds the request body with EventBuilder from the app context, the
 * referrer from InstallReferrerUtil and the anonymous id. It posts that body to the application's
 * activities endpoint through GraphRequest. A JSONException while copying parameters reaches the
 * caller; one in the background step is only logged.
 */
package appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import installs.EventBuilder;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import referrer.InstallReferrerUtil;

import sdk.FacebookSdk;
import sdk.GraphRequest;

import sdkcore.AppEventsContext;

/** Sends custom app events of one application id. */
public final class EventLogger {
    /**
     * It has one core thread, so events from every logger are built and sent one after another in
     * submission order.
     */
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    private final Context context;
    private final String applicationId;

    public EventLogger(Context context, String applicationId) {
        this.context = context;
        // A null id falls back to the SDK-wide applicationId as read at construction time.
        this.applicationId = applicationId != null ? applicationId : FacebookSdk.applicationId;
    }

    public void logEvent(Bundle parameters, String eventName) throws JSONException {
        // The name is put first, so a bundle key named _eventName overwrites it.
        JSONObject event = new JSONObject().put("_eventName", eventName);
        for (String key : parameters.keySet()) {
            // JSONObject.put with a null value removes the key, so null bundle values are left out
            // of the event.
            event.put(key, parameters.get(key));
        }
        executor.execute(() -> {
            try {
                JSONObject request = EventBuilder.build(EventBuilder.EventType.CUSTOM_APP_EVENTS, AppEventsContext.AppEventsContextFactory.create(context),
                        InstallReferrerUtil.getReferrer(context), FacebookSdk.getAnonymousId(context), context);
                // The single event is sent as a JSON array serialised to a string, not as a nested
                // array.
                request.put("custom_events", new JSONArray().put(event).toString());
                GraphRequest.RequestFactory.createRequest(null, applicationId + "/activities", request, null).execute();
            } catch (JSONException e) {
                Log.w(FacebookSdk.TAG, "Could not build the event request", e);
            }
        });
    }

    /** Reads the stored install referrer. */
    public static final class ReferrerStore {
        public static String getInstallReferrer() {
            // Returns null when nothing is stored under install_referrer.
            return FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .getString("install_referrer", null);
        }
    }
}
