/*
 * Synchronous climate calls returning ExecuteResult: setLevel takes an int, and both schedule
 * methods take a Date and a TimerRepeatType, one of them also a mode string.
 */
package app.voice.service.car;

import java.util.Date;

import app.jalretra.action.Action;
import app.jalretra.action.ExecuteResult;

public interface CarClimateApi {
    ExecuteResult setLevel(int level);

    ExecuteResult scheduleClimate(Date date, Action.TimerAction.TimerRepeatType timerRepeatType);

    ExecuteResult scheduleClimateWithMode(Date date, String mode, Action.TimerAction.TimerRepeatType timerRepeatType);
}
