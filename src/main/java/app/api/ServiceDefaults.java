/*
 * Holds one public, writable static string whose starting value is "unknown".
 */
package app.api;

public final class ServiceDefaults {
    public static String fallback = "unknown";
}
