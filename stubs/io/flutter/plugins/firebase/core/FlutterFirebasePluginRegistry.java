// Stands in for the Flutter Firebase core plugin's registry.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The registered Firebase plugins by channel. */
public class FlutterFirebasePluginRegistry {
    public static final Map<String, FlutterFirebasePlugin> registeredPlugins = new HashMap<>();

    public static Task<Void> didReinitializeFirebaseCore() {
        List<Task<Void>> tasks = new ArrayList<>();
        for (FlutterFirebasePlugin plugin : registeredPlugins.values()) {
            tasks.add(plugin.didReinitializeFirebaseCore());
        }
        return Tasks.whenAll(tasks);
    }
}
