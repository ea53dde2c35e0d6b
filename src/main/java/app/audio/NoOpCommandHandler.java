/*
 * CarCommand implementation that reports itself as unsupported and discards every command along
 * with its data.
 */
package app.audio;

import app.voice.service.car.CarCommand;

public final class NoOpCommandHandler implements CarCommand {
    @Override
    public void execute(CarCommand.CarCommandType command, Object... data) {
        // Commands are ignored.
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
