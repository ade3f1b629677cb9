/*
 * Single-value enum in which PLAIN is the only scalar mode.
 */
package options;

public enum ScalarMode {
    PLAIN
}
