/*
 * Carries an app's name and string options from the core plugin to Dart; the constructor keeps the
 * given options map rather than a copy.
 */
package coreplugin;

import java.util.Map;

/** The messages of the core plugin. */
public final class CoreMessages {
    /** An app's name and options, as sent to Dart. */
    public static final class PluginInfo {
        public final String name;
        public final Map<String, String> options;

        public PluginInfo(String name, Map<String, String> options) {
            this.name = name;
            this.options = options;
        }
    }
}
