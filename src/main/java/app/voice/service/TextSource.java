/*
 * Supplies a string; the getter is declared to throw UserNotLoginException.
 */
package app.voice.service;

import app.jalretra.action.UserNotLoginException;

public interface TextSource {
    String getText() throws UserNotLoginException;
}
