/*
 * Holds the public static float notSet, initialised to -1 and not final.
 */
package app.config;

public class DefaultValues {
    public static float notSet = -1f;
}
