// Stand-in for androidx.lifecycle's obfuscated Lifecycle.Event enum (the events the app sends).
package androidx.lifecycle;

public enum i_2 {
    ON_PAUSE,
    ON_STOP
}
