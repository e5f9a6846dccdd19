/*
 * Creates its own event logger, so a null application id falls back to the SDK's id.
 */
package login;

import android.content.Context;

import appevents.EventLogger;

/** Logs the login heartbeat through its own event logger. */
public final class LoginHeartbeat {
    public final EventLogger eventLogger;

    public LoginHeartbeat(Context context, String applicationId) {
        eventLogger = new EventLogger(context, applicationId);
    }
}
