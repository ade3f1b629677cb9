/*
 * Checks that SignInPrefs reads strings from the preferences file seeded here and gives null for a
 * key that was never written.
 */
package app.prefs;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInPrefsTest {
    @Test
    public void readStringReturnsStoredValueOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes before returning, so SignInPrefs sees the value.
        context.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("account", "a@b.c").commit();
        SignInPrefs prefs = new SignInPrefs(context);
        assertEquals("a@b.c", prefs.readString("account"));
        assertNull(prefs.readString("missing"));
    }
}
