/*
 * Static factory for a new MediaCodec.CryptoInfo.Pattern with both block counts zero; the class
 * itself cannot be instantiated.
 */
package crypto;

import android.media.MediaCodec;

/**
 * Makes the encryption pattern held beside a CryptoInfo.
 */
public final class CryptoPatterns {
    private CryptoPatterns() {
    }

    public static MediaCodec.CryptoInfo.Pattern createPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
