package app.gl;

import org.yaml.snakeyaml.LoaderOptions;

/**
 * The options a YAML load reads with (snakeyaml's LoaderOptions).
 */
public class LoaderConfig extends LoaderOptions {
}
