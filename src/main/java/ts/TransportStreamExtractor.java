/*
 * Keeps the section buffers registered per PID in a SparseArray, which PAT parsing in TaggedHolder
 * fills.
 */
package ts;

import android.util.SparseArray;

/**
 * Holds the section reader registered for each PID.
 */
public final class TransportStreamExtractor {
    public final SparseArray<SectionBuffer> payloadReaders = new SparseArray<>();
}
