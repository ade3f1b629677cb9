// Stand-in for GeckoView's org.mozilla.gecko.GeckoAppShell: its obfuscated static a() only counts calls.
package org.mozilla.gecko;

public final class GeckoAppShell {
    /** How often a() was called, so a test can see the call. */
    public static int aCalls;

    private GeckoAppShell() {
    }

    public static void a() {
        aCalls++;
    }
}
