/*
 * Reads and writes the private-mode setting through the StateSyncer, always with the one
 * RecognitionSession given at construction. stop() reports through the callback set by
 * setCallback, so that call must come first or value stays null and the result is dropped.
 */
package app.smarthome.userhistory

import android.util.Log

import app.assistant.presenter.ScopedHolder
import app.voice.engine.RecognitionSession

import kotlinx.coroutines.launch

class UserHistoryPresenterImpl(
    private val authenticateUseCase: RecognitionSession,
    private val userHistoryService: StateSyncer
) : ScopedHolder<ControlCallback>(), StateListener {

    override fun setCallback(callback: ControlCallback) {
        super.value = callback
    }

    override fun stop() {
        job = launch {
            try {
                val respUserHistory = userHistoryService.getPrivateModeStatus(authenticateUseCase)
                value?.onPowerChanged(respUserHistory)
            } catch (e: Exception) {
                Log.e("TestKB","getUserHistoryValue: ",e)
                value?.onDisconnected()
            }
        }
    }

    override suspend fun setPowerAsync(power: Boolean): Boolean {
        return try {
            // The Boolean returned here is not read: only a thrown exception turns the result into
            // false.
            userHistoryService.setPrivateModeStatus(authenticateUseCase, power)
            true
        }
        catch (e: Exception){
            false
        }
    }
}
