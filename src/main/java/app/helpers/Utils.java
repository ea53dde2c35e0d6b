package app.helpers;

/**
 * The name some adapters import Utils2 by; it adds nothing to Utils2's static helpers.
 */
public class Utils extends Utils2 {
}
