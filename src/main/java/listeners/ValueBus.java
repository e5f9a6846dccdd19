/*
 * Hands posted values to listeners on the main thread. For every holder, post sends the handler
 * for the main looper a runnable built from that holder and the value. Delivery therefore happens
 * later on the main thread, whichever thread posts.
 */
package listeners;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Posts values to its listeners on the main looper. */
public final class ValueBus {
    /** Takes each posted value. */
    public interface ValueListener {
        void onValue(Object value);
    }

    /** Holds one observing listener. */
    public static final class ValueListenerHolder {
        public final ValueListener listener;

        public ValueListenerHolder(ValueListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Copy-on-write, so observe may run while post iterates; a listener added during a post does
     * not receive that value.
     */
    private final List<ValueListenerHolder> holders = new CopyOnWriteArrayList<>();

    public void observe(ValueListener listener) {
        holders.add(new ValueListenerHolder(listener));
    }

    public void post(Object value) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (ValueListenerHolder holder : holders) {
            handler.post(new TaskRunner(21, holder, value));
        }
    }
}
