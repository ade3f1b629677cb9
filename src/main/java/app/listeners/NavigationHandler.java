/*
 * Steers GeckoView navigation for the main activity. It records whether the session can go back,
 * keeps web and inline loads in the session and hands other targets to an external app. It turns
 * each load failure into either a switch to the next base URL or an error page.
 */
package app.listeners;

import android.net.Uri;

import com.galronia.community.MainActivity;

import java.util.List;
import java.util.Locale;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebRequestError;

public final class NavigationHandler implements GeckoSession.NavigationDelegate {
    public final MainActivity activity;

    public NavigationHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChange(GeckoSession session, String url, List perms, Boolean hasUserGesture) {
        GeckoSession.NavigationDelegate.super.onLocationChange(session, url, perms, hasUserGesture);
    }

    @Override
    public final void onCanGoBack(GeckoSession session, boolean canGoBack) {
        activity.canGoBack = canGoBack;
    }

    @Override
    public final void onCanGoForward(GeckoSession session, boolean canGoForward) {
        GeckoSession.NavigationDelegate.super.onCanGoForward(session, canGoForward);
    }

    @Override
    public final GeckoResult onLoadRequest(GeckoSession session, GeckoSession.NavigationDelegate.LoadRequest request) {
        Uri uri = Uri.parse(request.uri);
        // A missing scheme becomes the empty string, which matches none of the names below, so the
        // link is passed to openExternalLink and denied.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if ("http".equals(scheme) || "https".equals(scheme)) {
			// A new web load after an error clears the error and timeout flags and marks loading
			// again, so the progress and content handlers can finish it.
			if (activity.mHasError) {
            	activity.mHasError = false;
		        activity.mTimedOut = false;
		        activity.mLoading = true;
            }

            String host = uri.getHost() != null ? uri.getHost().toLowerCase(Locale.ROOT) : "";
            // Only these two exact hosts go to openExternalLink and are denied; any other http or
            // https host, including their subdomains, loads in the session.
            if (host.equals("apps.apple.com") || host.equals("play.google.com")) {
            	MainActivity.openExternalLink(activity, uri);
                return GeckoResult.fromValue(AllowOrDeny.DENY);
            } else {
                return GeckoResult.fromValue(AllowOrDeny.ALLOW);
            }
        } else {
            // about, javascript, blob and data loads stay in the session; any other scheme, such
            // as mailto or intent, is opened externally and denied here.
            if (!"about".equals(scheme) && !"javascript".equals(scheme) && !"blob".equals(scheme) && !"data".equals(scheme)) {
                MainActivity.openExternalLink(activity, uri);
                return GeckoResult.fromValue(AllowOrDeny.DENY);
            } else {
                return GeckoResult.fromValue(AllowOrDeny.ALLOW);
            }
        }
    }

    @Override
    public final GeckoResult onLoadError(GeckoSession session, String uri, WebRequestError error) {
        // If no timeout has occurred and switchToNextBaseUrl returns true, a fixed inline data:
        // page is returned; otherwise loading stops, the error flag is set and the activity's
        // error page is shown.
        if (!activity.mTimedOut && activity.switchToNextBaseUrl()) {
            return GeckoResult.fromValue("data:text/html;charset=utf-8,%3Cbody%20style%3D%22background%3A%230b0b0b%22%3E");
        } else {
            activity.cancelTimeout();
            activity.mLoading = false;
            activity.mHasError = true;
            activity.hideSplash();
            return GeckoResult.fromValue(activity.buildErrorPage());
        }
    }

    @Override
    public final GeckoResult onSubframeLoadRequest(GeckoSession session, GeckoSession.NavigationDelegate.LoadRequest request) {
        return GeckoSession.NavigationDelegate.super.onSubframeLoadRequest(session, request);
    }

    @Override
    public final GeckoResult onNewSession(GeckoSession session, String uri) {
        return GeckoSession.NavigationDelegate.super.onNewSession(session, uri);
    }
}
