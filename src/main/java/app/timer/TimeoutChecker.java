/*
 * Contract for checking a timeout overall and whether a given time has expired.
 */
package app.timer;

public interface TimeoutChecker {
	boolean hasTimedOut();
	
	boolean isExpired(long time);
}
