package coreplugin;

import java.util.Map;

/** The messages of the core plugin. */
public final class CoreMessages {
    public static final class PluginInfo {
        public final String name;
        public final Map<String, String> options;

        public PluginInfo(String name, Map<String, String> options) {
            this.name = name;
            this.options = options;
        }
    }
}
