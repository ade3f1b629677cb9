/*
 * A general-purpose holder whose kind field, fixed by the constructor used, decides what state and
 * owner hold and which methods apply. Kind 0 is a reference count that runs the owner Runnable
 * when released to zero. Kind 5 gathers key=value strings for toString. Kind 11 reads MPEG
 * transport stream program association sections into extractor readers. The default int kind keeps
 * two synchronized weak maps that notifyResults fails in bulk. The dispatch methods treat owner as
 * a CopyOnWriteArrayList of listener entries and run one task per entry on that entry's handler.
 * Every method casts the fields directly, so each must be called on a holder built for it.
 */
package app.gl;

import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.CompletionSource;
import api.StatusException;
import common.SharedDefaults;
import crypto.CryptoPatterns;
import extractor.ExtractorSink;
import insets.InsetValues;
import meta.EntryMetadata;
import options.SpecVersion;
import source.ListenerEntry;
import source.LoadData;
import source.LoadErrorTask;
import source.LoadEventTask;
import source.LoadInfo;
import source.LoadListener;
import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskSource;
import time.TimeConverter;
import ts.SectionBuffer;
import ts.SectionHandler;
import ts.TrackIdSource;
import ts.TransportStreamExtractor;
import upstream.DataRequest;
import util.BitReader;
import util.ByteReader;
import util.TimestampOffset;

public final class TaggedHolder implements CompletionListener, SectionHandler {
    /**
     * Fixed per constructor; toString switches on it, and it tells which cast of state and owner
     * is valid.
     */
    public final int kind;
    public Object state;
    public Object owner;

    /**
     * Stores both objects as given. For toString kind 7 needs a SpecVersion in state and a tags
     * HashMap in owner, and kind 12 needs the lower InsetValues in state and the upper in owner.
     */
    public TaggedHolder(Object owner, Object state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    /**
     * The count starts at 1 for the creator, so the first releaseRef with no retain before it runs
     * owner.
     */
    public TaggedHolder(Runnable owner) {
        this.kind = 0;
        this.state = new AtomicInteger(1);
        this.owner = owner;
    }

    /**
     * Runs at once when already on the handler's looper thread, so a listener on the current
     * thread sees the event before the call returns; otherwise it is queued and runs later in post
     * order.
     */
    public static void runOnHandler(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }

    }

    public TaggedHolder(String extension, EntryMetadata metadata, CompletionSource taskCompletionSource) {
        super();
        this.kind = 1;
        this.owner = extension;
        this.state = metadata;
    }

    @Override
    public void init(TimestampOffset timestampOffset, ExtractorSink output, TrackIdSource idSource) {

    }

    /**
     * The increment happens before the check, so a call on a count of 0 leaves it at 1 and still
     * throws; from 1 it becomes 2 and passes.
     */
    public void retain() {
        if (((AtomicInteger) this.state).incrementAndGet() < 2) {
            throw new IllegalStateException("retain() called on an object with refcount < 1");
        }
    }

    /**
     * Example: a count of 1 drops to 0 and runs owner once; a further call drops it to -1 and
     * throws, and the count stays at -1.
     */
    public void releaseRef() {
        int remaining = ((AtomicInteger) this.state).decrementAndGet();
        if (remaining < 0) {
            throw new IllegalStateException("release() called on an object with refcount < 1");
        } else {
            if (remaining == 0) {
                Runnable callback = (Runnable) this.owner;
                if (callback != null) {
                    callback.run();
                }
            }

        }
    }

    /**
     * Rejects a null suffix before anything is stored; prefix may be null.
     */
    public TaggedHolder(String prefix, String suffix) {
        super();
        this.kind = 8;
        if (suffix == null) {
            throw new NullPointerException("Suffix must be provided.");
        } else {
            this.state = prefix;
            this.owner = suffix;
        }
    }

    /**
     * Unlike the three-argument constructor, this takes state first and owner second.
     */
    public TaggedHolder(Object state, Object owner, int kind, boolean flag) {
        super();
        this.kind = kind;
        this.state = state;
        this.owner = owner;
    }

    /**
     * Expects owner to be another holder whose owner is a Map, and removes this holder's
     * TaskSource key from that map when the task completes.
     */
    @Override
    public void onComplete(PendingTask task) {
        ((Map) ((TaggedHolder) this.owner).owner).remove((TaskSource) this.state);
    }

    /**
     * Writes only the low 32 bits of v, most significant byte first: 0x123456789 yields 23 45 67
     * 89, and the bits above 32 are dropped.
     */
    public static void writeIntBigEndian(DataOutputStream out, long v) throws IOException {
        out.writeByte((int) (v >>> 24) & 0xFF);
        out.writeByte((int) (v >>> 16) & 0xFF);
        out.writeByte((int) (v >>> 8) & 0xFF);
        out.writeByte((int) v & 0xFF);
    }

    /**
     * Built on the first call from a copy of the state map and cached in owner, so later changes
     * to state are not seen. The lock keeps two first callers from both building it. It needs
     * owner to start null, as the kind 15 constructor leaves it.
     */
    public synchronized Map getMap() {
        if (this.owner == null) {
            this.owner = Collections.unmodifiableMap(new HashMap((HashMap) this.state));
        }
        return (Map) this.owner;
    }

    public long scaleTime(long time) {
        long converted = TimeConverter.convert(time);
        return converted == -9223372036854775807L ? -9223372036854775807L : converted;
    }

    /**
     * Iterates a snapshot of the listener list, so entries added or removed during dispatch do not
     * disturb the loop. It passes event code 2, against 1 for completion and 0 for start, so
     * LoadEventTask can tell them apart.
     */
    public void dispatchLoadCanceled(Uri uri, int dataType, int trackType, int trackFormat, Object trackSelectionData, long chunkStartTimeUs, long chunkEndTimeUs, long elapsedRealtimeMs,
                                     long loadDurationMs, long bytesLoaded) {
        LoadInfo loadInfo = new LoadInfo(uri);
        scaleTime(chunkStartTimeUs);
        scaleTime(chunkEndTimeUs);
        LoadData loadData = new LoadData(dataType, trackSelectionData);
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.owner) {
            LoadListener listener = entry.listener;
            LoadEventTask task = new LoadEventTask(this, listener, loadInfo, loadData, 2);
            runOnHandler(entry.handler, task);
        }
    }

    public void dispatchLoadCompleted(Uri uri, int dataType, int trackType, int trackFormat, Object trackSelectionData,
                                      long chunkStartTimeUs, long chunkEndTimeUs, long elapsedRealtimeMs,
                                      long loadDurationMs, long bytesLoaded) {
        LoadInfo loadInfo = new LoadInfo(uri);
        scaleTime(chunkStartTimeUs);
        scaleTime(chunkEndTimeUs);
        LoadData loadData = new LoadData(dataType, trackSelectionData);
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.owner) {
            LoadListener listener = entry.listener;
            LoadEventTask task = new LoadEventTask(this, listener, loadInfo, loadData, 1);
            runOnHandler(entry.handler, task);
        }
    }

    /**
     * Errors use their own task type, which carries the exception and the canceled flag in place
     * of an event code.
     */
    public void dispatchLoadError(Uri uri, int dataType, int trackType, int trackFormat, Object trackSelectionData,
                                  long chunkStartTimeUs, long chunkEndTimeUs,
                                  long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        LoadInfo loadInfo = new LoadInfo(uri);
        scaleTime(chunkStartTimeUs);
        scaleTime(chunkEndTimeUs);
        LoadData loadData = new LoadData(dataType, trackSelectionData);
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.owner) {
            LoadListener listener = entry.listener;
            LoadErrorTask task = new LoadErrorTask(this, listener, loadInfo, loadData, error, wasCanceled);
            runOnHandler(entry.handler, task);
        }
    }

    /**
     * Reads the table id first and returns on any id other than 0. The next 7 header bytes are
     * skipped, leaving the 4-byte entries.
     */
    @Override
    public void consume(ByteReader sectionData) {
        if (sectionData.readUnsignedByte() != 0) {
            return;
        }
        sectionData.skipBytes(7);
        // Counts whole entries only: with 14 bytes left this gives 3 entries, and the 2 extra
        // bytes are never read.
        int programCount = sectionData.bytesLeft() / 4;
        int index = 0;
        TransportStreamExtractor extractor;
        while (true) {
            extractor = (TransportStreamExtractor) this.owner;
            if (index >= programCount) {
                break;
            }
            // Each entry is copied into the 4-byte BitReader and read from position 0. Example:
            // bytes 00 01 E1 00 give program number 1, then 3 skipped bits, then PID 0x100.
            BitReader bits = (BitReader) this.state;
            sectionData.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            // Program number 0 gets no reader, so its 13 bits are skipped; any other number
            // registers a section reader for its PID on the extractor.
            if (programNumber == 0) {
                bits.skipBits(13);
            } else {
                int pid = bits.readBits(13);
                extractor.payloadReaders.put(pid, new SectionBuffer(new ProgramTableReader(extractor, pid)));
            }
            index++;
        }

        Objects.requireNonNull(extractor);
    }

    public void dispatchLoadStarted(DataRequest dataSource, int dataType, int trackType, int trackFormat, Object trackSelectionData,
                                    long chunkStartTimeUs, long chunkEndTimeUs,
                                    long elapsedRealtimeMs) {
        LoadInfo loadInfo = new LoadInfo(dataSource.uri);
        scaleTime(chunkStartTimeUs);
        scaleTime(chunkEndTimeUs);
        LoadData loadData = new LoadData(dataType, trackSelectionData);
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) this.owner) {
            LoadListener listener = entry.listener;
            LoadEventTask task = new LoadEventTask(this, listener, loadInfo, loadData, 0);
            runOnHandler(entry.handler, task);
        }
    }

    /**
     * Kind 5 example: an owner of class Foo with fields a=1 and b=2 gives Foo{a=1, b=2}, and with
     * no fields gives Foo{}.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.owner.getClass().getSimpleName());
                builder.append('{');
                ArrayList fields = (ArrayList) this.state;
                int size = fields.size();
                for (int index = 0; index < size; index++) {
                    builder.append((String) fields.get(index));
                    if (index < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            case 7: {
                HashMap tags = (HashMap) this.owner;
                return String.format("VersionTagsTuple<%s, %s>", (SpecVersion) this.state, tags);
            }
            case 12:
                return "Bounds{lower=" + (InsetValues) this.state + " upper=" + (InsetValues) this.owner + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Only for kind 5 holders, whose state is the list that toString joins; a null value shows as
     * key=null.
     */
    public void addField(String key, Object value) {
        String field = key + "=" + value;
        ((ArrayList) this.state).add(field);
    }

    /**
     * Each map is copied under its own lock, because iterating a synchronized map needs that lock,
     * and the loops then call trySetError without holding either lock. When success is true every
     * source in both maps is failed; otherwise only those whose Boolean value is true.
     */
    public void notifyResults(boolean success, Status status) {
        HashMap registrationsCopy;
        synchronized ((Map) this.state) {
            registrationsCopy = new HashMap((Map) this.state);
        }

        HashMap pendingResultsCopy;
        synchronized ((Map) this.owner) {
            pendingResultsCopy = new HashMap((Map) this.owner);
        }

        for (Map.Entry entry : (Set<Map.Entry>) registrationsCopy.entrySet()) {
            if (success || (Boolean) entry.getValue()) {
                ((TaskSource) entry.getKey()).trySetError(new StatusException(status));
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) pendingResultsCopy.entrySet()) {
            if (!success && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskSource) entry.getKey()).trySetError(new StatusException(status));
        }
    }

    /**
     * Kind 9 leaves both fields null. Any kind not listed, kind 0 included, gets two synchronized
     * weak-key maps, the shape notifyResults expects; an entry goes away once nothing else refers
     * to its key.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6: {
                this.state = new SparseIntArray();
                this.owner = SharedDefaults.INSTANCE;
                return;
            }
            case 9:
                return;
            case 13: {
                // Owner writes through to state, so bytes written to owner collect in the stream;
                // 512 is only its starting capacity.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.state = stream;
                this.owner = new DataOutputStream(stream);
                return;
            }
            case 15:
                this.state = new HashMap<>();
                return;
            default:
                this.state = Collections.synchronizedMap(new WeakHashMap<>());
                this.owner = Collections.synchronizedMap(new WeakHashMap<>());
                return;
        }
    }

    /**
     * Kind 5 starts with an empty field list, which addField fills and toString joins.
     */
    public TaggedHolder(Object owner) {
        this.kind = 5;
        this.owner = owner;
        this.state = new ArrayList<>();
    }

    /**
     * Kind 10 pairs the crypto info in state with a pattern from CryptoPatterns in owner.
     */
    public TaggedHolder(MediaCodec.CryptoInfo info) {
        this.kind = 10;
        this.state = info;
        this.owner = CryptoPatterns.createPattern();
    }

    /**
     * The 4-byte buffer holds one program entry at a time while consume reads it.
     */
    public TaggedHolder(TransportStreamExtractor extractor) {
        this.kind = 11;
        this.owner = extractor;
        byte[] bytes = new byte[4];
        BitReader bits = new BitReader();
        bits.data = bytes;
        bits.byteLimit = 4;
        this.state = bits;
    }
}
