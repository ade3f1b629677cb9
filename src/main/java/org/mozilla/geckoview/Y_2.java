package org.mozilla.geckoview;

import com.galronia.community.MainActivity;

/**
 * Storage permission check and request for downloads.
 */
public final class Y_2 {
    private Y_2() {
    }

    /** 0 when WRITE_EXTERNAL_STORAGE is granted. */
    public static int b(MainActivity activity) {
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Asks for the permissions with request code 702, the code onRequestPermissionsResult handles. */
    public static void g(MainActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 702);
    }
}
