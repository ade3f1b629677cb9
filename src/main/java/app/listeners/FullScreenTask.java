/*
 * Runnable that switches the activity window between immersive full screen and its regular style,
 * in the direction fixed by the flag given at construction.
 */
package app.listeners;

import android.view.View;

/**
 * Turns full screen on or off on the activity's window; run on the main thread.
 */
public final class FullScreenTask implements Runnable {
    public final ContentHandler handler;
    public final boolean fullScreen;

    public FullScreenTask(ContentHandler handler, boolean fullScreen) {
        this.handler = handler;
        this.fullScreen = fullScreen;
    }

    @Override
    public void run() {
        if (fullScreen) {
            // Hides the status and navigation bars; a swipe shows them for a moment.
            handler.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Leaving full screen clears no flags here and lets the activity's applyWindowStyle
            // decide how the window looks instead.
            handler.activity.applyWindowStyle();
        }
    }
}
