/*
 * Maps each mode to the snakeyaml DumperOptions.FlowStyle it corresponds to, which is read through
 * the style field.
 */
package options;

import org.yaml.snakeyaml.DumperOptions;

public enum FlowMode {
    BLOCK(DumperOptions.FlowStyle.BLOCK),
    AUTO(DumperOptions.FlowStyle.AUTO);

    public final DumperOptions.FlowStyle style;

    FlowMode(DumperOptions.FlowStyle style) {
        this.style = style;
    }
}
