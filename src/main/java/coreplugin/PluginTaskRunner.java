package coreplugin;

import java.util.HashMap;

/** The core plugin's state. */
public final class PluginTaskRunner {
    public static final HashMap<String, Object> cache = new HashMap<>();

    public boolean initialized;
}
