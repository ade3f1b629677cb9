// Stand-in for GeckoView's default GeckoSession.ProgressDelegate answers: nothing is done.
package org.mozilla.geckoview;

public final class I_2 {
    private I_2() {
    }

    public static void a(GeckoSession.ProgressDelegate d, GeckoSession s, String url) {
    }

    public static void d(GeckoSession.ProgressDelegate d, GeckoSession s,
            GeckoSession.ProgressDelegate.SecurityInformation securityInfo) {
    }

    public static void e(GeckoSession.ProgressDelegate d, GeckoSession s, GeckoSession.SessionState sessionState) {
    }
}
