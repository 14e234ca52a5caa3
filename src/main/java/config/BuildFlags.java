package config;

/**
 * Flags fixed when the app is built. This is the release build: debug-only paths stay off.
 */
public class BuildFlags {

    public static final boolean debug = false;
}
