// Stand-in for GeckoView's org.mozilla.geckoview.GeckoResult: holds the value it is completed with.
package org.mozilla.geckoview;

public class GeckoResult<T> {
    private T value;

    public GeckoResult() {
    }

    public static <U> GeckoResult<U> fromValue(U value) {
        GeckoResult<U> result = new GeckoResult<>();
        result.complete(value);
        return result;
    }

    public void complete(T value) {
        // Completing twice just overwrites the value here, while GeckoView's GeckoResult throws
        // IllegalStateException.
        this.value = value;
    }

    /** The value this result was completed with, or null while it is not completed. */
    public T poll() {
        return value;
    }
}
