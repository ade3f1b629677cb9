/*
 * Answers GeckoView permission requests for a session. Android and media permission requests pass
 * unchanged to the interface defaults, so the library's default answer applies. Content permission
 * requests get the class's one rule of its own, in onContentPermissionRequest, and every other
 * content permission also falls back to the default. The class keeps no state and needs no
 * activity.
 */
package app.listeners;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class PermissionHandler implements GeckoSession.PermissionDelegate {
    @Override
    public final void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, GeckoSession.PermissionDelegate.Callback callback) {
        GeckoSession.PermissionDelegate.super.onAndroidPermissionsRequest(session, permissions, callback);
    }

    @Override
    public final void onMediaPermissionRequest(GeckoSession session, String uri, GeckoSession.PermissionDelegate.MediaSource[] rawSources, GeckoSession.PermissionDelegate.MediaSource[] autoplaySources, GeckoSession.PermissionDelegate.MediaCallback callback) {
        GeckoSession.PermissionDelegate.super.onMediaPermissionRequest(session, uri, rawSources, autoplaySources, callback);
    }

    @Override
    public final GeckoResult onContentPermissionRequest(GeckoSession session, GeckoSession.PermissionDelegate.ContentPermission request) {
        // An inaudible autoplay request is allowed at once. Every other request, including null,
        // is delegated.
        return (request != null && request.permission == PERMISSION_AUTOPLAY_INAUDIBLE)
                ? GeckoResult.fromValue(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW)
                : GeckoSession.PermissionDelegate.super.onContentPermissionRequest(session, request);
    }
}
