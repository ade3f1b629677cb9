// Stand-in for WebRTC's org.webrtc.JniCommon (native buffer helpers); nothing native is freed here.
package org.webrtc;

import java.nio.ByteBuffer;

public final class JniCommon {
    /** The last buffer passed in, so a test can see the call. */
    public static ByteBuffer lastFreed;

    private JniCommon() {
    }

    public static void nativeFreeByteBuffer(ByteBuffer buffer) {
        // This only records the buffer, while WebRTC frees its native memory.
        lastFreed = buffer;
    }
}
