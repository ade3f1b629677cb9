// Stand-in for GeckoView's org.mozilla.geckoview.GeckoSessionSettings: keeps the user agent mode and override.
package org.mozilla.geckoview;

public class GeckoSessionSettings {
    public static final int USER_AGENT_MODE_MOBILE = 0;

    private int userAgentMode;
    private String userAgentOverride;

    public void setUserAgentMode(int mode) {
        userAgentMode = mode;
    }

    public int getUserAgentMode() {
        return userAgentMode;
    }

    public void setUserAgentOverride(String userAgent) {
        userAgentOverride = userAgent;
    }

    public String getUserAgentOverride() {
        return userAgentOverride;
    }
}
