/*
 * Drives SplashActivity and MainActivity under Robolectric, moving the paused main looper's clock
 * to run posted work. MainActivity orders its base routes with a saved https route first and loads
 * them one at a time. It moves on after a timeout or load error and ends on a generated error
 * page, while a finished load saves its route and fades the splash. The GeckoRuntime is static and
 * outlives each activity.
 */
package com.galronia.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import app.listeners.AppPromptDelegate;
import app.listeners.ContentHandler;
import app.listeners.NavigationHandler;
import app.listeners.PermissionHandler;
import app.listeners.ProgressHandler;
import app.listeners.SplashVersionId;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.WebRequestError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Q is appended to each base route when it is loaded; the five bases are listed in their
     * default order.
     */
    static final String Q = "/?app=android&v=1.9.83", HUB = "https://hub.example", W1 = "https://w1.hub.example",
            W2 = "https://w2.hub.example", W3 = "https://w3.hub.example", WWW = "https://www.hub.example";

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs each posted task that falls due as the clock moves ms ahead, so timeouts fire without
     * real waiting; idle(0) runs only what is due now.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void splashShowsVersionAndHandsOverToMain() {
        // The splash removes this stored server version and still shows the app's own version.
        prefs("app_config").edit().putString("server_version", "1.9.0").commit();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        assertEquals("星聊 · V1.9.83", ((TextView) s.findViewById(SplashVersionId.splash_version)).getText().toString());
        assertFalse(prefs("app_config").contains("server_version"));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertEquals(android.R.anim.fade_in, shadowOf(s).getPendingTransitionEnterAnimationResourceId());
        // The label and icon come from the activity's task description field, read by reflection.
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(s, "mTaskDescription");
        assertEquals("星聊", task.getLabel());
        assertNotNull(task.getIcon());
    }

    @Test
    public void startWritesConfigBuildsSessionAndLoadsFirstRoute() throws Exception {
        // Clearing the static runtime makes this start build and configure one; the second
        // activity below reuses it.
        MainActivity.sRuntime = null;
        MainActivity a = start();
        GeckoRuntime runtime = MainActivity.sRuntime;
        File cfg = new File(a.getFilesDir(), "geckoview-config.yaml");
        // The config file holds DNS-over-HTTPS prefs, and the runtime is given its absolute path.
        assertEquals("prefs:\n  network.trr.mode: 2\n  network.trr.uri: \"https://223.5.5.5/dns-query\"\n"
                + "  network.trr.bootstrapAddress: \"223.5.5.5\"\n", new String(Files.readAllBytes(cfg.toPath()), "UTF-8"));
        assertEquals(cfg.getAbsolutePath(), runtime.getSettings().getConfigFilePath());
        GeckoSession s = a.mSession;
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_MOBILE, s.getSettings().getUserAgentMode());
        String ua = s.getSettings().getUserAgentOverride();
        // The agent keeps the device's Android release and model and ends with the app token and
        // version.
        assertTrue(ua, ua.startsWith("Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + "; "
                + android.os.Build.MODEL + ") ") && ua.endsWith(" BCommunityApp/1.9.83"));
        assertTrue(s.getNavigationDelegate() instanceof NavigationHandler && s.getProgressDelegate() instanceof ProgressHandler
                && s.getContentDelegate() instanceof ContentHandler && s.getPromptDelegate() instanceof AppPromptDelegate
                && s.getPermissionDelegate() instanceof PermissionHandler && s.isOpen());
        assertSame(s, a.mGeckoView.getSession());
        assertSame(a.mSplashView, a.mContainer.getChildAt(a.mContainer.getChildCount() - 1));
        assertEquals(Arrays.asList(HUB + Q), s.loadedUris);

        // A saved https route moves to the front and leaves its default place, so W2 is first and
        // is loaded first.
        prefs("tc_route_prefs").edit().putString("last_base_url", W2).commit();
        MainActivity b = start();
        assertSame(runtime, MainActivity.sRuntime);
        assertEquals(Arrays.asList(W2, HUB, W1, W3, WWW), b.mBaseUrls);
        assertEquals(Arrays.asList(W2 + Q), b.mSession.loadedUris);
    }

    @Test
    public void savedRouteCountsOnlyIfHttpsAndNeverRepeats() {
        // An http route is ignored and HUB is already first, so neither changes the order or adds
        // a repeat.
        for (String saved : new String[] {"http://w2.hub.example", HUB}) {
            prefs("tc_route_prefs").edit().putString("last_base_url", saved).commit();
            assertEquals(Arrays.asList(HUB, W1, W2, W3, WWW), start().mBaseUrls);
        }
    }

    @Test
    public void silentRoutesTimeOutInTurnThenTheErrorPageLoads() {
        MainActivity a = start();
        List<String> uris = a.mSession.loadedUris;
        // The checks bracket the per-route timeout: one load at 4.8 s, all five routes by 24.8 s,
        // and the error page by 29.8 s.
        idle(4800);
        assertEquals(1, uris.size());
        idle(20000);
        assertEquals(Arrays.asList(HUB + Q, W1 + Q, W2 + Q, W3 + Q, WWW + Q), uris);
        idle(5000);
        assertEquals(6, uris.size());
        String page = uris.get(5);
        assertTrue(page.startsWith("data:text/html;base64,"));
        // 22 is the length of the data URI prefix; the decoded page points location.href at the
        // last route.
        assertTrue(new String(Base64.decode(page.substring(22), 0)).contains("location.href='" + WWW + Q + "'"));
        // The error state ends loading and removes the splash.
        assertTrue(a.mHasError && !a.mLoading && a.mSplashView == null);
        // No retry or timeout fires after the error page.
        idle(60000);
        assertEquals(6, uris.size());
    }

    @Test
    public void loadErrorMovesOnAndTheLastRouteAnswersTheErrorPage() {
        MainActivity a = start();
        GeckoSession s = a.mSession;
        // An error on a route that is not the last answers with a fixed placeholder data URI and
        // posts the switch to the next route, which idle(0) runs.
        String placeholder = (String) s.getNavigationDelegate().onLoadError(s, HUB + Q, new WebRequestError()).poll();
        assertEquals("data:text/html;charset=utf-8,%3Cbody%20style%3D%22background%3A%230b0b0b%22%3E", placeholder);
        idle(0);
        assertEquals(W1 + Q, s.loadedUris.get(1));
        for (int i = 0; i < 3; i++) {
            s.getNavigationDelegate().onLoadError(s, null, new WebRequestError());
            idle(0);
        }
        assertEquals(WWW + Q, s.loadedUris.get(4));
        // On the last route the error is answered with the error page itself, so it is not a new
        // load and no timeout follows.
        Object last = s.getNavigationDelegate().onLoadError(s, WWW + Q, new WebRequestError()).poll();
        assertEquals(a.buildErrorPage(), last);
        assertTrue(a.mHasError && !a.mLoading && a.mSplashView == null);
        idle(10000);
        assertEquals(5, s.loadedUris.size());
    }

    @Test
    public void finishedLoadSavesRouteAndFadesSplashOut() {
        MainActivity a = start();
        View splash = a.mSplashView;
        // A finished load saves the base route without Q.
        a.mSession.getProgressDelegate().onPageStop(a.mSession, true);
        assertEquals(HUB, prefs("tc_route_prefs").getString("last_base_url", null));
        assertNotNull(splash.getParent());
        // The splash stays attached until its fade ends, within 500 ms.
        idle(500);
        assertNull(splash.getParent());
        idle(10000);
        assertEquals(1, a.mSession.loadedUris.size());
    }

    @Test
    public void finishingWaitsOutSwitchesAndErrorsAndProgressOnlyHides() {
        MainActivity a = start();
        GeckoSession s = a.mSession;
        GeckoSession.ProgressDelegate p = s.getProgressDelegate();
        // Progress 69 and a failed stop keep the splash; at 70 it is hidden, yet loading goes on
        // and nothing is saved.
        p.onProgressChange(s, 69);
        p.onPageStop(s, false);
        assertNotNull(a.mSplashView);
        p.onProgressChange(s, 70);
        assertTrue(a.mSplashView == null && a.mLoading && !prefs("tc_route_prefs").contains("last_base_url"));
        s.getNavigationDelegate().onLoadError(s, HUB + Q, new WebRequestError());
        // While the switch to the next route is still posted, a good stop and a first paint save
        // nothing.
        p.onPageStop(s, true);
        s.getContentDelegate().onFirstContentfulPaint(s);
        assertFalse(prefs("tc_route_prefs").contains("last_base_url"));
        idle(0);
        // idle(0) has run the switch to W1, and this good stop marks the page loaded.
        p.onPageStop(s, true);
        // once loaded, a later load error goes straight to the error page, which never saves
        s.getNavigationDelegate().onLoadError(s, W1 + "/x", new WebRequestError());
        prefs("tc_route_prefs").edit().clear().commit();
        p.onPageStop(s, true);
        assertTrue(a.mHasError && !prefs("tc_route_prefs").contains("last_base_url"));
        // A new load request clears the error, and its first paint saves W1.
        s.getNavigationDelegate().onLoadRequest(s, new GeckoSession.NavigationDelegate.LoadRequest(W1 + Q));
        assertFalse(a.mHasError);
        s.getContentDelegate().onFirstContentfulPaint(s);
        assertEquals(W1, prefs("tc_route_prefs").getString("last_base_url", null));
    }

    @Test
    public void backGoesBackInHistoryElseAsksToExit() {
        MainActivity a = start();
        GeckoSession s = a.mSession;
        s.getNavigationDelegate().onCanGoBack(s, true);
        // With history available, back goes back in the session.
        a.onBackPressed();
        assertEquals(1, s.goBackCount);
        s.getNavigationDelegate().onCanGoBack(s, false);
        a.onBackPressed();
        assertEquals(1, s.goBackCount);
        // Without history, back asks first; the positive button finishes the activity once posted
        // work runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fullScreenHidesBarsAndLeavingRestoresWindowStyle() {
        MainActivity a = start();
        View decor = a.getWindow().getDecorView();
        a.mSession.getContentDelegate().onFullScreen(a.mSession, true);
        idle(0);
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, decor.getSystemUiVisibility() & bars);
        a.mSession.getContentDelegate().onFullScreen(a.mSession, false);
        idle(0);
        // Leaving clears every system UI flag, not only the two that were set.
        assertEquals(0, decor.getSystemUiVisibility());
    }

    @Test
    public void lifecycleDrivesSessionAndCrashRecreates() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        GeckoSession s = a.mSession;
        GeckoRuntime runtime = MainActivity.sRuntime;
        c.pause();
        assertFalse(s.active);
        c.resume();
        assertTrue(s.active);
        // A content crash posts a recreate: the controller then holds a new activity, the old
        // session is closed and released, and the new one is open and active.
        s.getContentDelegate().onCrash(s);
        idle(0);
        MainActivity b = c.get();
        assertNotSame(a, b);
        assertTrue(!s.isOpen() && a.mSession == null && b.mSession.isOpen() && b.mSession.active);
        // Destroy releases the session but leaves the static runtime for later activities.
        c.pause().stop().destroy();
        assertNull(b.mSession);
        assertSame(runtime, MainActivity.sRuntime);
    }
}
