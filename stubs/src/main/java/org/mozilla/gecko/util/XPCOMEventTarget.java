// Stand-in for GeckoView's org.mozilla.gecko.util.XPCOMEventTarget: its obfuscated static b(name) only
// records the name.
package org.mozilla.gecko.util;

public final class XPCOMEventTarget {
    /** The last name passed to b, so a test can see the call. */
    public static String lastName;

    private XPCOMEventTarget() {
    }

    public static void b(String name) {
        lastName = name;
    }
}
