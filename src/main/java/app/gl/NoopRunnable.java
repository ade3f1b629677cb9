/*
 * Either does nothing (kind 0) or calls GeckoAppShell.a() for any other kind.
 */
package app.gl;

import org.mozilla.gecko.GeckoAppShell;

public final class NoopRunnable implements Runnable {
    /**
     * Only zero means "do nothing"; every other value takes the GeckoAppShell branch.
     */
    public final int kind;

    public NoopRunnable(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                break;
            default:
                GeckoAppShell.a();
                break;
        }
    }
}
