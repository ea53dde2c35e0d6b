/*
 * Marker interface adding nothing to TimeoutChecker's two checks.
 */
package app.timer;

public interface ExpiryChecker extends TimeoutChecker {
}
