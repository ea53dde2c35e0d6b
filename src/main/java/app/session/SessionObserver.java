/*
 * Callback told when a session becomes ready.
 */
package app.session;

public interface SessionObserver {
	void onReady();
}
