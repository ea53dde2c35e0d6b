/*
 * Applies a string window value and returns an ExecuteResult without suspending.
 */
package app.voice.service.car;

import app.jalretra.action.ExecuteResult;

public interface CarWindowApi {
    ExecuteResult setWindow(String value);
}
