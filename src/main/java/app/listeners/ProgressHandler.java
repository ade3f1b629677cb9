/*
 * Drives the activity's splash and loading state from GeckoView page progress: the splash is
 * hidden early once a load is far enough along, and loading finishes when a page stops
 * successfully. Both steps use the same guard as ContentHandler, so nothing changes during a
 * base-URL switch or after an error.
 */
package app.listeners;

import com.galronia.community.MainActivity;

import org.mozilla.geckoview.GeckoSession;

public final class ProgressHandler implements GeckoSession.ProgressDelegate {
    public final MainActivity activity;

    public ProgressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChange(GeckoSession session, int progress) {
        // The threshold is 70 percent: progress 65 leaves the splash in place, while 70 or more
        // hides it, on each such call.
        if (progress >= 70) {
            if (activity.mLoading && !activity.mSwitching && !activity.mHasError) {
                activity.hideSplash();
            }
        }
    }

    @Override
    public final void onPageStart(GeckoSession session, String url) {
        GeckoSession.ProgressDelegate.super.onPageStart(session, url);
    }

    @Override
    public final void onPageStop(GeckoSession session, boolean success) {
        if (success) {
            if (activity.mLoading && !activity.mSwitching && !activity.mHasError) {
                MainActivity.finishLoading(activity);
            }
        }
    }

    @Override
    public final void onSecurityChange(GeckoSession session, GeckoSession.ProgressDelegate.SecurityInformation securityInfo) {
        GeckoSession.ProgressDelegate.super.onSecurityChange(session, securityInfo);
    }

    @Override
    public final void onSessionStateChange(GeckoSession session, GeckoSession.SessionState sessionState) {
        GeckoSession.ProgressDelegate.super.onSessionStateChange(session, sessionState);
    }
}
