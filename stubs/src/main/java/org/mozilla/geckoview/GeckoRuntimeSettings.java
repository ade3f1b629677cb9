// Stand-in for GeckoView's org.mozilla.geckoview.GeckoRuntimeSettings and its Builder: keeps the values set.
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
    private String configFilePath;
    /**
     * Set by the Builder but never read here, whereas GeckoView's class exposes
     * getRemoteDebuggingEnabled and getConsoleOutput.
     */
    private boolean remoteDebuggingEnabled;
    private boolean consoleOutput;

    public String getConfigFilePath() {
        return configFilePath;
    }

    public static class Builder {
        private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();

        public Builder() {
        }

        public Builder configFilePath(String path) {
            settings.configFilePath = path;
            return this;
        }

        public Builder remoteDebuggingEnabled(boolean enabled) {
            settings.remoteDebuggingEnabled = enabled;
            return this;
        }

        public Builder consoleOutput(boolean enabled) {
            settings.consoleOutput = enabled;
            return this;
        }

        public GeckoRuntimeSettings build() {
            return settings;
        }
    }
}
