/*
 * Contract for sending a boolean action for a topic id, returning a boolean.
 */
package app.location.select;

public interface WebSocketSender {

    boolean sendWebSocketMessage(String topicId, boolean action);
}
