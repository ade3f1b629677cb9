/*
 * Runnable that removes one view from the activity's mContainer when it runs, keeping no state
 * beyond its two final references.
 */
package app.gl;

import android.view.View;

import com.galronia.community.MainActivity;

/**
 * The end of hideSplash's fade: the splash view is taken off the screen.
 */
public final class ViewFadeEndAction implements Runnable {
    public final MainActivity activity;
    public final View view;

    public ViewFadeEndAction(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.mContainer.removeView(view);
    }
}
