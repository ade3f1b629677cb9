// Stand-in for WebRTC's org.webrtc.Logging: writes each message to android.util.Log.
package org.webrtc;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    /**
     * Severity follows WebRTC's order from 1: verbose, info, warning, error.
     */
    public static void b(int severity, String tag, String message) {
        int priority = severity <= 1 ? Log.VERBOSE : severity == 2 ? Log.INFO : severity == 3 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, message);
    }
}
