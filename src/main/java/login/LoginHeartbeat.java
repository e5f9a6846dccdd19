package login;

import android.content.Context;

import appevents.EventLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Logs the login heartbeat through its own event logger. */
public final class LoginHeartbeat {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final EventLogger eventLogger;

    public LoginHeartbeat(Context context, String applicationId) {
        eventLogger = new EventLogger(context, applicationId);
    }
}
