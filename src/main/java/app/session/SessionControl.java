/*
 * Session lifecycle contract: attach an observer, detach it, and report whether active.
 */
package app.session;

public interface SessionControl {
	void attach(SessionObserver sessionObserver);
	
	void detach();
	
	boolean isActive();
}
