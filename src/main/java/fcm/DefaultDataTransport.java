/*
 * Forwards the extras of received-message intents to the bus; intents with any other action are
 * ignored.
 */
package fcm;

import android.content.Intent;

import listeners.ValueBus;

/** Posts the extras of received messages to its listeners. */
public final class DefaultDataTransport {
    public final ValueBus messages = new ValueBus();

    public void handleIntent(Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            // If the intent has no extras, null is posted.
            messages.post(intent.getExtras());
        }
    }
}
