/*
 * Immutable holder for the uri that a load event reports to listeners.
 */
package source;

import android.net.Uri;

/**
 * The uri a load event is about.
 */
public final class LoadInfo {
    public final Uri uri;

    public LoadInfo(Uri uri) {
        this.uri = uri;
    }
}
