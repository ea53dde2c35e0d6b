/*
 * Maps a list of Actions to WakeWordProbe checks, with the same signature as
 * VoiceGrammar.buildGrammar.
 */
package app.voice.service;

import java.util.List;

import app.voice.control.WakeWordProbe;
import app.jalretra.action.Action;

public interface CommandMapper {
    List<WakeWordProbe> mapToActions(List<? extends Action> actions);
}
