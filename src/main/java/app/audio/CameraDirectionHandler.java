/*
 * Implements CarSettingsReader by reporting success for every camera direction, without reading or
 * changing anything.
 */
package app.audio;

import app.jalretra.action.ExecuteResult;
import app.jalretra.action.Action.CameraDirection;
import app.voice.service.car.CarSettingsReader;

public final class CameraDirectionHandler implements CarSettingsReader {
    @Override
    public ExecuteResult readSettings(CameraDirection cameraDirection) {
        return ExecuteResult.SUCCESS;
    }
}
