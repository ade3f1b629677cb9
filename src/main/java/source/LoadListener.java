/*
 * Callbacks for each stage of a load; each gets the uri holder and load data, and the error
 * callback also gets the exception and a canceled flag.
 */
package source;

import java.io.IOException;

/**
 * Receives the load events that TaggedHolder dispatches.
 */
public interface LoadListener {
    void onLoadStarted(LoadInfo loadInfo, LoadData loadData);

    void onLoadCompleted(LoadInfo loadInfo, LoadData loadData);

    void onLoadCanceled(LoadInfo loadInfo, LoadData loadData);

    void onLoadError(LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}
