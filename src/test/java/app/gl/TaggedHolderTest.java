/*
 * Exercises the constructor forms of TaggedHolder, each selecting one behaviour: reference
 * counting, PAT section parsing, load event dispatch to listeners on their own handlers, failing
 * pending task sources, text forms, big-endian writes, a frozen map view, removal of completed
 * sources and time scaling.
 */
package app.gl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.*;
import api.StatusException;
import com.google.android.gms.common.api.Status;
import insets.InsetValues;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import options.SpecVersion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.*;
import tasks.TaskSource;
import ts.TransportStreamExtractor;
import upstream.DataRequest;
import util.ByteReader;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {
    @Test
    public void refcountRunsCallbackOnceAtZero() {
        int[] runs = {0};
        // The callback runs exactly when the count drops from one to zero; any retain or release
        // after that throws IllegalStateException.
        TaggedHolder ref = new TaggedHolder(() -> runs[0]++);
        ref.retain();
        ref.releaseRef();
        assertEquals(0, runs[0]);
        ref.releaseRef();
        assertEquals(1, runs[0]);
        assertThrows(IllegalStateException.class, ref::releaseRef);
        assertThrows(IllegalStateException.class, ref::retain);
    }

    @Test
    public void patSectionRegistersReaders() {
        TransportStreamExtractor extractor = new TransportStreamExtractor();
        TaggedHolder pat = new TaggedHolder(extractor);
        // The first section is ignored and registers nothing; the second registers readers under
        // PIDs 256 and 8191, each tied back to the same extractor.
        pat.consume(new ByteReader(new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 0, 1, (byte) 0xE1, 0}));
        assertEquals(0, extractor.payloadReaders.size());
        pat.consume(new ByteReader(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xE0, 0x10,
                0, 1, (byte) 0xE1, 0, 0, 2, (byte) 0xFF, (byte) 0xFF}));
        assertEquals(2, extractor.payloadReaders.size());
        assertEquals(256, extractor.payloadReaders.get(256).reader.pid);
        assertSame(extractor, extractor.payloadReaders.get(8191).reader.extractor);
    }

    @Test
    public void loadEventsReachListenersOnTheirHandlers() {
        List<String> got = new CopyOnWriteArrayList<>();
        // Each delivery becomes one string: the method name, whether it ran on the main looper,
        // the uri and data type and, for errors, the exception and canceled flag.
        LoadListener listener = (LoadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LoadListener.class}, (p, m, a) -> got.add(m.getName()
                        + (Looper.myLooper() == Looper.getMainLooper() ? " main " : " bg ") + ((LoadInfo) a[0]).uri
                        + " " + ((LoadData) a[1]).dataType + (a.length > 2 ? " " + a[2] + " " + a[3] : "")));
        HandlerThread thread = new HandlerThread("bg");
        thread.start();
        // The background looper is paused, so its deliveries wait until idle() while the
        // main-looper ones are already in got after the dispatch calls.
        shadowOf(thread.getLooper()).pause();
        // The same listener is registered twice, once behind a main-looper handler and once behind
        // the background one.
        TaggedHolder events = new TaggedHolder(new CopyOnWriteArrayList<>(List.of(
                new ListenerEntry(new Handler(Looper.getMainLooper()), listener),
                new ListenerEntry(new Handler(thread.getLooper()), listener))), null, 3);
        Uri uri = Uri.parse("u");
        IOException error = new IOException();
        // Load started takes a DataRequest while the other three take the uri directly; the second
        // argument, 1, appears as the data type in every event.
        events.dispatchLoadStarted(new DataRequest(uri), 1, 0, 0, null, 0, 0, 0);
        events.dispatchLoadCompleted(uri, 1, 0, 0, null, 0, 0, 0, 0, 0);
        events.dispatchLoadCanceled(uri, 1, 0, 0, null, 0, 0, 0, 0, 0);
        events.dispatchLoadError(uri, 1, 0, 0, null, 0, 0, 0, 0, 0, error, true);
        List<String> main = List.of("onLoadStarted main u 1", "onLoadCompleted main u 1", "onLoadCanceled main u 1",
                "onLoadError main u 1 " + error + " true");
        assertEquals(main, got);
        shadowOf(thread.getLooper()).idle();
        // Background deliveries keep the same order and contents as the main ones, only tagged bg.
        for (int i = 0; i < 4; i++) {
            assertEquals(main.get(i).replace("main", "bg"), got.get(4 + i));
        }
        thread.quit();
    }

    @Test
    public void notifyResultsFailsPendingSources() {
        // Constructor 0 provides two maps, in owner and state, from task sources to flags.
        TaggedHolder results = new TaggedHolder(0);
        TaskSource flagged = new TaskSource(), other = new TaskSource();
        ((Map) results.owner).put(flagged, true);
        ((Map) results.owner).put(other, false);
        TaskSource registered = new TaskSource(), idle = new TaskSource();
        ((Map) results.state).put(registered, true);
        ((Map) results.state).put(idle, false);
        Status status = new Status(8);
        // notifyResults(false, ...) fails only the sources mapped to true in either map.
        // notifyResults(true, ...) then fails every source, but flagged keeps its first status
        // because TaskSource refuses a second error.
        results.notifyResults(false, status);
        assertSame(status, ((StatusException) flagged.exception).status);
        assertSame(status, ((StatusException) registered.exception).status);
        assertNull(other.exception);
        assertNull(idle.exception);
        results.notifyResults(true, new Status(16));
        assertSame(status, ((StatusException) flagged.exception).status);
        assertEquals(16, ((StatusException) other.exception).status.getStatusCode());
        assertEquals(16, ((StatusException) idle.exception).status.getStatusCode());
    }

    @Test
    public void textFormsBytesMapsAndTimes() throws IOException {
        // addField builds name=value pairs inside braces after the owner's simple class name, and
        // prints null values as null.
        TaggedHolder fields = new TaggedHolder("owner");
        fields.addField("a", 1);
        fields.addField("b", null);
        assertEquals("String{a=1, b=null}", fields.toString());
        // The version comes first and the map second, inside angle brackets.
        assertEquals("VersionTagsTuple<1.2, {k=v}>", new TaggedHolder(new HashMap<>(Map.of("k", "v")),
                new SpecVersion() { public String toString() { return "1.2"; } }, 7).toString());
        // The first argument is printed as upper and the second as lower.
        assertEquals("Bounds{lower=L upper=U}", new TaggedHolder(
                new InsetValues() { public String toString() { return "U"; } },
                new InsetValues() { public String toString() { return "L"; } }, 12).toString());

        TaggedHolder out = new TaggedHolder(13);
        // Only the low 32 bits of the long are written, most significant byte first: 0x0102030405
        // gives 2, 3, 4, 5.
        TaggedHolder.writeIntBigEndian((DataOutputStream) out.owner, 0x0102030405L);
        assertArrayEquals(new byte[] {2, 3, 4, 5}, ((ByteArrayOutputStream) out.state).toByteArray());

        TaggedHolder frozen = new TaggedHolder(15);
        ((Map) frozen.state).put("a", 1);
        // getMap copies state into an unmodifiable map on the first call and caches it. Later puts
        // into state are not seen, and the same instance comes back again.
        Map map = frozen.getMap();
        ((Map) frozen.state).put("b", 2);
        assertEquals(Map.of("a", 1), map);
        assertSame(map, frozen.getMap());
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 3));

        Map<Object, Object> sources = new HashMap<>();
        TaskSource done = new TaskSource();
        sources.put(done, true);
        sources.put(new TaskSource(), false);
        // onComplete on the outer holder removes the completed source from the inner holder's map
        // and leaves the other entry.
        new TaggedHolder(new TaggedHolder(sources, null, 0), done, 0).onComplete(null);
        assertEquals(1, sources.size());
        assertFalse(sources.containsKey(done));

        // 1_500_999 microseconds truncate to 1500 milliseconds, and the unset value passes through
        // unchanged.
        assertEquals(1500, fields.scaleTime(1_500_999));
        assertEquals(-9223372036854775807L, fields.scaleTime(-9223372036854775807L));
        // A null suffix is refused with this exact message.
        assertEquals("Suffix must be provided.",
                assertThrows(NullPointerException.class, () -> new TaggedHolder("p", null)).getMessage());
    }
}
