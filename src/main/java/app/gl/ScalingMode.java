/*
 * Three aspect-ratio scaling choices: fit, fill and balanced.
 */
package app.gl;

public enum ScalingMode {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL,
    SCALE_ASPECT_BALANCED
}
