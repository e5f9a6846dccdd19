/*
 * Holds only whether the core plugin has been initialised.
 */
package coreplugin;

/** The core plugin's state. */
public final class PluginTaskRunner {
    public boolean initialized;
}
