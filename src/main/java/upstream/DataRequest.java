/*
 * Immutable request naming the uri whose data should be loaded.
 */
package upstream;

import android.net.Uri;

/**
 * A request for the data at uri.
 */
public final class DataRequest {
    public final Uri uri;

    public DataRequest(Uri uri) {
        this.uri = uri;
    }
}
