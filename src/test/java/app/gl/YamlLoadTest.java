/*
 * Writes YAML text to a temporary file and loads it through an EglYamlLoader built on an
 * ObjectBuilder. The checks cover the app's preferences text, empty and null documents, comment
 * handling, the single-document rule and the required LoaderConfig.
 */
package app.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import compose.ComposeException;
import construct.ObjectBuilder;

@RunWith(RobolectricTestRunner.class)
public class YamlLoadTest {

    /**
     * Loading from a real file goes through the stream path; the temp file is deleted at JVM exit
     * and try-with-resources closes the stream.
     */
    private static Object load(String text, LoaderConfig config) throws IOException {
        File file = File.createTempFile("loader", ".yaml");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        try (FileInputStream in = new FileInputStream(file)) {
            return new EglYamlLoader(new ObjectBuilder(config)).load(in);
        }
    }

    @Test
    public void loadsGeckoviewConfigPrefs() throws IOException {
        // The text MainActivity writes to geckoview-config.yaml.
        String text = "prefs:\n"
            + "  network.trr.mode: 2\n"
            + "  network.trr.uri: \"https://223.5.5.5/dns-query\"\n"
            + "  network.trr.bootstrapAddress: \"223.5.5.5\"\n";
        // Map equality ignores order, so the check is on keys and values: the mode must load as an
        // Integer and the other two as strings.
        Map<String, Object> prefs = new LinkedHashMap<>();
        prefs.put("network.trr.mode", 2);
        prefs.put("network.trr.uri", "https://223.5.5.5/dns-query");
        prefs.put("network.trr.bootstrapAddress", "223.5.5.5");
        assertEquals(Collections.singletonMap("prefs", prefs), load(text, new LoaderConfig()));
    }

    @Test
    public void singleDocumentRules() throws IOException {
        // An empty stream, and a document that is null, give the null builder's answer.
        assertNull(load("", new LoaderConfig()));
        assertNull(load("~\n", new LoaderConfig()));

        // Comments are skipped, or collected when the options ask for them.
        String commented = "# head\nkey: [1, on, ~, 2.5] # tail\n# end\n";
        // Plain scalars resolve to typed values: 1 to an Integer, on to true, ~ to null and 2.5 to
        // a Double.
        Object expected = Collections.singletonMap("key", Arrays.asList(1, true, null, 2.5));
        assertEquals(expected, load(commented, new LoaderConfig()));
        LoaderConfig withComments = new LoaderConfig();
        withComments.setProcessComments(true);
        // Turning comment processing on must not change the loaded value.
        assertEquals(expected, load(commented, withComments));

        try {
            // A second document after --- makes the single-document load throw ComposeException.
            load("a: 1\n---\nb: 2\n", new LoaderConfig());
            fail();
        } catch (ComposeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("expected a single document in the stream"));
        }
    }

    @Test
    public void builderWithoutLoaderConfigIsRefused() {
        ObjectBuilder builder = new ObjectBuilder(new LoaderConfig());
        // Clearing loaderConfig after construction makes the EglYamlLoader constructor fail with
        // this message.
        builder.loaderConfig = null;
        try {
            new EglYamlLoader(builder);
            fail();
        } catch (NullPointerException e) {
            assertEquals("LoaderOptions must be provided", e.getMessage());
        }
    }
}
