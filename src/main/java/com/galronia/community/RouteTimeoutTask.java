/*
 * When it runs, it either moves loading on to the next base URL or, with none left, ends loading
 * and shows the error page.
 */
package com.galronia.community;

/**
 * The route timeout that startLoading arms for one route index.
 */
public final class RouteTimeoutTask implements Runnable {
    public final MainActivity activity;
    public final int index;

    public RouteTimeoutTask(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // A timeout left over from an earlier route, or one for a route that already ended, does
        // nothing; so does one for a destroyed activity.
        if (activity.mUrlIndex != index || !activity.mLoading || activity.mSession == null) return;
        if (activity.switchToNextBaseUrl()) return;
        // No route left: the same end as NavigationHandler.onLoadError's error branch.
        activity.mLoading = false;
        activity.mHasError = true;
        activity.hideSplash();
        activity.mSession.loadUri(activity.buildErrorPage());
    }
}
