/*
 * Plain holder of one public View reference.
 */
package app.views;

import android.view.View;

/**
 * A view that EglReleaseRunnable kind 3 removes from its ViewGroup parent.
 */
public class DetachableView {
    public View view;
}
