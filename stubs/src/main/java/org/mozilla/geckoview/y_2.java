// Stand-in for GeckoView's default GeckoSession.ContentDelegate answers: nothing is done, no result (null).
package org.mozilla.geckoview;

import android.view.PointerIcon;

import org.json.JSONObject;

public final class y_2 {
    private y_2() {
    }

    public static void a(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void b(GeckoSession.ContentDelegate d, GeckoSession s, int x, int y,
            GeckoSession.ContentDelegate.ContextElement element) {
    }

    public static void c(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void d(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void g(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void i(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void k(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void l(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void m(GeckoSession.ContentDelegate d, GeckoSession s, String viewportFit) {
    }

    public static void n(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static void o(GeckoSession.ContentDelegate d, GeckoSession s, PointerIcon icon) {
    }

    public static void p(GeckoSession.ContentDelegate d, GeckoSession s, String previewImageUrl) {
    }

    public static void q(GeckoSession.ContentDelegate d, GeckoSession s) {
    }

    public static GeckoResult r(GeckoSession.ContentDelegate d, GeckoSession s, String scriptFileName) {
        return null;
    }

    public static void s(GeckoSession.ContentDelegate d, GeckoSession s, String title) {
    }

    public static void t(GeckoSession.ContentDelegate d, GeckoSession s, JSONObject manifest) {
    }
}
