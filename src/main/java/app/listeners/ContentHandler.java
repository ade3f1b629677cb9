/*
 * Handles GeckoView content events for the main activity. Most callbacks only call the interface
 * defaults, while a few change activity state. Full-screen changes are posted to the activity's
 * handler, a content crash recreates the activity, the first contentful paint can end loading, and
 * an external response becomes a download. The download path stores the URL and MIME type on the
 * activity before it starts the download or asks for write permission.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.PointerIcon;

import com.galronia.community.MainActivity;

import java.util.Map;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebResponse;

public final class ContentHandler implements GeckoSession.ContentDelegate {
    /**
     * The callbacks read and write this activity's shared fields: the loading, switching and error
     * flags, plus the download URL and MIME type.
     */
    public final MainActivity activity;

    public ContentHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onFullScreen(GeckoSession session, boolean fullScreen) {
        // Posted to the activity's mHandler, so the full-screen change runs there rather than
        // inside this callback.
        activity.mHandler.post(new FullScreenTask(this, fullScreen));
    }

    /**
     * The overrides from here on only call the interface default, except onCrash,
     * onFirstContentfulPaint and onExternalResponse.
     */
    @Override
    public final void onTitleChange(GeckoSession session, String title) {
        GeckoSession.ContentDelegate.super.onTitleChange(session, title);
    }

    @Override
    public final void onPreviewImage(GeckoSession session, String previewImageUrl) {
        GeckoSession.ContentDelegate.super.onPreviewImage(session, previewImageUrl);
    }

    @Override
    public final void onFocusRequest(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onFocusRequest(session);
    }

    @Override
    public final void onCloseRequest(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCloseRequest(session);
    }

    @Override
    public final void onFirstComposite(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onFirstComposite(session);
    }

    @Override
    public final void onMetaViewportFitChange(GeckoSession session, String viewportFit) {
        GeckoSession.ContentDelegate.super.onMetaViewportFitChange(session, viewportFit);
    }

    @Override
    public final void onShowDynamicToolbar(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onShowDynamicToolbar(session);
    }

    @Override
    public final void onHideDynamicToolbar(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onHideDynamicToolbar(session);
    }

    @Override
    public final void onWebAppManifest(GeckoSession session, JSONObject manifest) {
        GeckoSession.ContentDelegate.super.onWebAppManifest(session, manifest);
    }

    @Override
    public final void onContextMenu(GeckoSession session, int screenX, int screenY, GeckoSession.ContentDelegate.ContextElement element) {
        GeckoSession.ContentDelegate.super.onContextMenu(session, screenX, screenY, element);
    }

    @Override
    public final void onCrash(GeckoSession session) {
        // A crashed content process is handled by recreating the whole activity, not by restarting
        // the session alone.
        activity.recreate();
    }

    @Override
    public final void onFirstContentfulPaint(GeckoSession session) {
        // Loading ends here only while a load is in progress, no base-URL switch is under way and
        // no error is shown; ProgressHandler.onPageStop uses the same guard, so either event can
        // finish loading.
        if (activity.mLoading && !activity.mSwitching && !activity.mHasError) {
            MainActivity.finishLoading(activity);
        }
    }

    @Override
    public final void onKill(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onKill(session);
    }

    @Override
    public final GeckoResult onSlowScript(GeckoSession session, String scriptFileName) {
        return GeckoSession.ContentDelegate.super.onSlowScript(session, scriptFileName);
    }

    @Override
    public final void onPaintStatusReset(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onPaintStatusReset(session);
    }

    @Override
    public final void onPointerIconChange(GeckoSession session, PointerIcon icon) {
        GeckoSession.ContentDelegate.super.onPointerIconChange(session, icon);
    }

    @Override
    public final void onCookieBannerDetected(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCookieBannerDetected(session);
    }

    @Override
    public final void onCookieBannerHandled(GeckoSession session) {
        GeckoSession.ContentDelegate.super.onCookieBannerHandled(session);
    }

    @Override
    public final void onExternalResponse(GeckoSession session, WebResponse request) {
    	// A null response, or one without a URI, is ignored. The MIME type is the Content-Type
    	// header and becomes null when there are no headers or no such header.
    	if (request != null && request.uri != null) {
            activity.downloadUrl = request.uri;
            Map<String, String> headers = request.headers;
            activity.mimeType = headers != null ? headers.get("Content-Type") : null;
            // Above API 28 the download starts without asking for storage permission. On older
            // versions it starts only when WRITE_EXTERNAL_STORAGE is granted. Otherwise it is
            // requested and nothing is downloaded here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                activity.startDownload();
                return;
            }
            // The URL and MIME type stay stored on the activity while this request, made with
            // WRITE_PERMISSION_CODE, is pending.
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, MainActivity.WRITE_PERMISSION_CODE);
        }
    }
}
