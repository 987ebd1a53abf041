package com.drabetro.cloud.comment;

/**
 * App-wide switches kept in memory.
 */
public class FeatureFlags {
    /** True while the home screen is alive (set by it), so a push opens its item directly. */
    public static boolean isAppRunning;
}
