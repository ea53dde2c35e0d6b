/*
 * Audio source contract: connect a SessionObserver and report paused and ready states.
 */
package app.session;

public interface AudioInput {
	void connect(SessionObserver sessionObserver);
	
	boolean isPaused();
	
	boolean isReady();
}
