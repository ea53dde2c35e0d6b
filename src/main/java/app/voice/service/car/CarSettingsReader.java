/*
 * Reads settings for a given Action.CameraDirection and returns an ExecuteResult without
 * suspending.
 */
package app.voice.service.car;

import app.jalretra.action.Action;
import app.jalretra.action.ExecuteResult;

public interface CarSettingsReader {
    ExecuteResult readSettings(Action.CameraDirection direction);
}
