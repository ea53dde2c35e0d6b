/*
 * Implements the empty LogSink interface by holding the SpeechMarker passed to the constructor in
 * a public final field.
 */
package app.usecase.interactors;

import app.voice.service.SpeechMarker;
import app.voice.engine.LogSink;

public final class EngineLogHolder implements LogSink {
    public final SpeechMarker logService;

    public EngineLogHolder(SpeechMarker logService) {
        this.logService = logService;
    }
}
