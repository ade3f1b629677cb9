/*
 * Prints a cold start second by second: the splash text, each URI loaded with the second in which
 * it was first seen, and then whether a page, the error page or still the splash ends on screen.
 */
package com.galronia.community;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.listeners.SplashVersionId;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README: "Start"). Plays the host's part and no more: builds SplashActivity, runs its posted
 * hand-off, builds MainActivity from the intent it started, runs the main looper through 30 s of app time
 * and prints what the screen shows and each URI the session is asked to load. Not a test: the normal run
 * leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(SplashVersionId.splash_version);
        System.out.println("splash shows: " + version.getText());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passing the started intent lets MainActivity start as the splash asked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> uris = main.mSession.loadedUris;
        // printed counts the URIs already shown, so each one prints once; a URI loaded while
        // idling toward second n prints tagged with second n.
        int printed = 0;
        // Thirty-one passes end the clock at 31 s; loads in that last second are not printed,
        // though the final line reflects their effect.
        for (int second = 0; second <= 30; second++) {
            while (printed < uris.size()) {
                System.out.println("t=" + second + "s load " + uris.get(printed++));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("screen shows: " + (main.mSplashView != null ? "splash" : "page")
                + (main.mHasError ? " (error page)" : ""));
    }
}
