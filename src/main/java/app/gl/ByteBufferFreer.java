/*
 * Runnable that passes its ByteBuffer to JniCommon.nativeFreeByteBuffer when run; both mode cases
 * make the same call, so mode does not change the result.
 */
package app.gl;

import java.nio.ByteBuffer;

import org.webrtc.JniCommon;

public final class ByteBufferFreer implements Runnable {
    public final int mode;
    public final ByteBuffer buffer;

    public ByteBufferFreer(ByteBuffer buffer, int mode) {
        this.mode = mode;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                JniCommon.nativeFreeByteBuffer(this.buffer);
                return;
            default:
                JniCommon.nativeFreeByteBuffer(this.buffer);
        }
    }
}
