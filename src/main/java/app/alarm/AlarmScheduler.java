/*
 * Bridges CarClimateApi calls to Android clock features using only the stored Context. setLevel
 * fires the system set-timer intent. scheduleClimate and scheduleClimateWithMode pass a date and
 * repeat type to AppUtils2 to set an alarm, or a reminder with a message. Those two turn any
 * AppUtils2 exception into ExecuteResult.FAIL, while setLevel reports SUCCESS once startActivity
 * returns.
 */
package app.alarm;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import app.AppUtils2;
import app.jalretra.action.Action;
import app.jalretra.action.ExecuteResult;
import app.voice.service.car.CarClimateApi;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmScheduler implements CarClimateApi {
	
	public final Context context;
	
	public AlarmScheduler(Context context1) {
		Intrinsics.checkNotNullParameter(context1, "context");
		this.context = context1;
	}
	
	@Override
	public ExecuteResult setLevel(int value) {
		Context context1 = this.context;
		// value becomes the timer length extra, which the set-timer action reads as seconds;
		// SKIP_UI asks the clock app to start the timer without showing its screen.
		Intent intent = new Intent("android.intent.action.SET_TIMER");
		intent.putExtra("android.intent.extra.alarm.LENGTH", value);
		intent.putExtra("android.intent.extra.alarm.SKIP_UI", true);
		// NEW_TASK is needed because the Context need not be an Activity; if no app handles the
		// action, startActivity throws and the exception leaves this method rather than becoming
		// FAIL.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context1.startActivity(intent);
		return ExecuteResult.SUCCESS;
	}
	
	@Override
	public ExecuteResult scheduleClimate(Date date, Action.TimerAction.TimerRepeatType repeatType) {
		// These checks sit outside the try, so a null argument throws instead of returning FAIL.
		Intrinsics.checkNotNullParameter(date, "formatDate");
		Intrinsics.checkNotNullParameter(repeatType, "repeatType");
		ExecuteResult execute;
		try {
			AppUtils2.scheduleAlarm(this.context, date, repeatType);
			execute = ExecuteResult.SUCCESS;
		} catch (Exception e) {
			execute = ExecuteResult.FAIL;
		}
		return execute;
	}
	
	@Override
	public ExecuteResult scheduleClimateWithMode(Date date, String message, Action.TimerAction.TimerRepeatType repeatType) {
		Intrinsics.checkNotNullParameter(date, "formatDate");
		Intrinsics.checkNotNullParameter(message, "task");
		Intrinsics.checkNotNullParameter(repeatType, "repeatType");
		ExecuteResult execute;
		try {
			AppUtils2.scheduleReminder(this.context, date, message, repeatType);
			execute = ExecuteResult.SUCCESS;
		} catch (Exception e) {
			execute = ExecuteResult.FAIL;
		}
		return execute;
	}
}
