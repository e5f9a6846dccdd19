/*
 * Builds the body of an app event request from the event kind's name, the anonymous id and the
 * package name, plus the installer package when a referrer is given.
 */
package installs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import sdkcore.AppEventsContext;

/** Builds the JSON of an app event request. */
public final class EventBuilder {
    /** The kinds of event sent to the Graph API. */
    public enum EventType { MOBILE_INSTALL_EVENT, CUSTOM_APP_EVENTS }

    /**
     * Filled once in the static block. Every EventType has an entry, so get never returns null
     * here.
     */
    public static final HashMap<EventType, String> parameters = new HashMap<>();

    static {
        parameters.put(EventType.MOBILE_INSTALL_EVENT, "MOBILE_APP_INSTALL");
        parameters.put(EventType.CUSTOM_APP_EVENTS, "CUSTOM_APP_EVENTS");
    }

    public static JSONObject build(EventType type, AppEventsContext appContext, String referrer, String anonymousId, Context context) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("event", parameters.get(type));
        event.put("anon_id", anonymousId);
        event.put("application_package_name", appContext.packageName);
        // A null referrer leaves installer_package out. A null anonymous id also drops anon_id,
        // since JSONObject.put with null removes the key.
        if (referrer != null) {
            event.put("installer_package", referrer);
        }
        return event;
    }
}
