// Stand-in for GeckoView's default GeckoSession.NavigationDelegate answers: nothing is done, no result (null).
package org.mozilla.geckoview;

import java.util.List;

public final class D_2 {
    private D_2() {
    }

    public static void b(GeckoSession.NavigationDelegate d, GeckoSession s, boolean canGoForward) {
    }

    public static void e(GeckoSession.NavigationDelegate d, GeckoSession s, String url, List perms,
            Boolean hasUserGesture) {
    }

    public static GeckoResult f(GeckoSession.NavigationDelegate d, GeckoSession s, String uri) {
        return null;
    }

    public static GeckoResult g(GeckoSession.NavigationDelegate d, GeckoSession s,
            GeckoSession.NavigationDelegate.LoadRequest request) {
        return null;
    }
}
