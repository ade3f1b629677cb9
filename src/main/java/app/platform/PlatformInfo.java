package app.platform;

import android.os.Build;

/**
 * Facts about the platform the app runs on.
 */
public final class PlatformInfo {
    /** The SDK level of the device. */
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
