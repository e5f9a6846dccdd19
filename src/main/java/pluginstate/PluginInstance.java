/*
 * Keeps the Firestore plugin's listener removers and a static map of instances, and handles core
 * reinitialisation by handing a kind 22 TaskRunner to cachedThreadPool. As the tests run it, a
 * successful reinitialise runs every remover and leaves both the listener list and instances
 * empty. A remover that throws fails the returned task with its own exception and leaves instances
 * as it was.
 */
package pluginstate;

import app.dispatch.TaskRunner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The Firestore plugin: its open listeners and instances. */
public final class PluginInstance implements FlutterFirebasePlugin {
    /**
     * Static, so one map is shared by every plugin object and by every test in the same process.
     */
    public static final HashMap<String, Object> instances = new HashMap<>();

    public final List<Runnable> listeners = new ArrayList<>();

    public void shutdown() {
        // A remover that throws ends the loop before clear, so the list keeps all its removers.
        for (Runnable remover : listeners) {
            remover.run();
        }
        listeners.clear();
    }

    @Override
    public Task<Void> didReinitializeFirebaseCore() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The caller gets the task at once; it completes only when the runner sets the source on
        // the pool's thread.
        cachedThreadPool.execute(new TaskRunner(22, this, source));
        return source.getTask();
    }
}
