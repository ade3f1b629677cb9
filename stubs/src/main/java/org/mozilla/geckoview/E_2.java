// Stand-in for GeckoView's default GeckoSession.PermissionDelegate answers: Android and media requests are
// rejected, a content permission request gets no result (null).
package org.mozilla.geckoview;

public final class E_2 {
    private E_2() {
    }

    public static void a(GeckoSession.PermissionDelegate d, GeckoSession s, String[] permissions,
            GeckoSession.PermissionDelegate.Callback callback) {
        callback.reject();
    }

    public static GeckoResult b(GeckoSession.PermissionDelegate d, GeckoSession s,
            GeckoSession.PermissionDelegate.ContentPermission perm) {
        return null;
    }

    public static void c(GeckoSession.PermissionDelegate d, GeckoSession s, String uri,
            GeckoSession.PermissionDelegate.MediaSource[] video, GeckoSession.PermissionDelegate.MediaSource[] audio,
            GeckoSession.PermissionDelegate.MediaCallback callback) {
        callback.reject();
    }
}
