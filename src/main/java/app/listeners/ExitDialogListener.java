/*
 * Dialog click handler that finishes the activity whatever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.galronia.community.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
