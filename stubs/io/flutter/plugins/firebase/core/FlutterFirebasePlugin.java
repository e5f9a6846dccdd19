// Stands in for the Flutter Firebase core plugin's plugin type.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A Firebase plugin that reinitialises with the core. */
public interface FlutterFirebasePlugin {
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    Task<Void> didReinitializeFirebaseCore();
}
