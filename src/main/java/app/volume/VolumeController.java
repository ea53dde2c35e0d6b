/*
 * Adjusts the media stream volume through AudioManager in response to the three CarWindowListener
 * events. Open adds and close subtracts the two values from AppUtils2.getVolumeInfo, and
 * onTemperature sets the second value directly. Each path clamps the result to the stream's range
 * and applies it with the volume UI shown and a sound played.
 */
package app.volume;

import android.media.AudioManager;
import android.util.Pair;

import app.AppUtils2;
import app.voice.service.car.CarWindowListener;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeController implements CarWindowListener {
	
	public final AudioManager audioManager;
	
	public VolumeController(AudioManager audioManager1) {
		Intrinsics.checkNotNullParameter(audioManager1, "audioManager");
		this.audioManager = audioManager1;
	}
	
	@Override
	public void onOpen() {
		AudioManager am = this.audioManager;
		if (am != null) {
			Pair<Integer, Integer> volumeInfo = AppUtils2.getVolumeInfo(am, 15);
			// For example, first 14 and second 3 give 17, which becomes 15 if that is the stream
			// maximum.
			int result = (int) volumeInfo.first + ((int) volumeInfo.second);
			int maxVolume = am.getStreamMaxVolume(3);
			if (result > maxVolume) {
				am.setStreamVolume(3, maxVolume, 5);
			} else {
				am.setStreamVolume(3, result, 5);
			}
		}
	}
	
	@Override
	public void onTemperature(float temperature) {
		AudioManager am = this.audioManager;
		// The float is truncated, so 7.9 requests level 7.
		int level = (int) temperature;
		if (am != null) {
			int value = (int) AppUtils2.getVolumeInfo(am, level).second;
			if (value > am.getStreamMaxVolume(3)) {
				value = am.getStreamMaxVolume(3);
			} else if (value < 0) {
				value = 0;
			}
			am.setStreamVolume(3, value, 5);
		}
	}
	
	@Override
	public void onClose() {
		AudioManager am = this.audioManager;
		if (am != null) {
			Pair<Integer, Integer> volumeInfo = AppUtils2.getVolumeInfo(am, 15);
			int result = (int) volumeInfo.first - ((int) volumeInfo.second);
			// For example, first 2 and second 3 give -1, which is raised to 0.
			if (result < 0) {
				result = 0;
			}
			am.setStreamVolume(3, result, 5);
		}
	}
}
