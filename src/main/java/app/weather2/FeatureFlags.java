/*
 * Global mutable switch read by the data layer, on by default.
 */
package app.weather2;

/**
 * Switches of the data layer: enabled loads the cities' cached weather in parallel.
 */
public final class FeatureFlags {
    public static boolean enabled = true;
}
