/*
 * Runnable that completes a task source with one app's name and options as a PluginInfo; the
 * runner argument is accepted but not kept.
 */
package work;

import app.FirebaseAppInstance;

import com.google.android.gms.tasks.TaskCompletionSource;

import coreplugin.CoreMessages;
import coreplugin.PluginTaskRunner;

/** Completes the source with an app's PluginInfo. */
public final class AppTask implements Runnable {
    private final FirebaseAppInstance app;
    private final TaskCompletionSource<CoreMessages.PluginInfo> source;

    public AppTask(PluginTaskRunner runner, FirebaseAppInstance app, TaskCompletionSource<CoreMessages.PluginInfo> source) {
        this.app = app;
        this.source = source;
    }

    @Override
    public void run() {
        // setResult throws if the source is already complete, so each AppTask needs a source of
        // its own that nothing else completes.
        source.setResult(new CoreMessages.PluginInfo(app.name, app.options));
    }
}
