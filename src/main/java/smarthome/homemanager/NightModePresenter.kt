package smarthome.homemanager

import kotlinx.coroutines.launch

import app.assistant.presenter.ScopedHolder
import app.jalretra.action.ServiceResult
import app.model.AvsConnectionState2
import app.voice.engine.RecognitionSession

/**
 * Results go to the callback set by attachEditCallback. Until that runs, value is null and every
 * result is dropped.
 */
class NightModePresenter(private val authenticateUseCase: RecognitionSession,
                        private val nightModeService: DeviceRepository) : ScopedHolder<RoomEditCallback>(), RoomPresenter {

    override fun onRoomSelected(endpointId: String) {
        // Each call replaces job with the newly launched coroutine.
        job = launch {
            try {
                val result = nightModeService.fetchDevice(authenticateUseCase, endpointId)
                when (result) {
                    is ServiceResult.Success -> {
                        value?.onDeviceAdded(endpointId, result.data)
                        // Returning here skips the generic -500 report at the end of the
                        // coroutine.
                        return@launch
                    }
                    is ServiceResult.Failure -> {
                        value?.onRoomRemoved(result.errorCode, endpointId)
                        return@launch
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
            }
            // Any other result or an exception is reported as a generic error
            value?.onRoomRemoved(-500, endpointId)
        }
    }

    /**
     * Unlike onRoomSelected, failures here go to onZoneRemoved, with -500 for an exception or an
     * unexpected result.
     */
    override fun onDeviceSaved(endpointId: String, nightModeInfo: AvsConnectionState2) {
        job = launch {
            try {
                val result = nightModeService.saveDevice(authenticateUseCase, endpointId, nightModeInfo)
                when (result) {
                    is ServiceResult.Success -> {
                        value?.onDeviceUpdated(endpointId, result.data)
                        return@launch
                    }
                    is ServiceResult.Failure -> {
                        value?.onZoneRemoved(result.errorCode, endpointId)
                        return@launch
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
            }
            // Any other result or an exception is reported as a generic error
            value?.onZoneRemoved(-500, endpointId)
        }
    }

    override fun attachEditCallback(callback: RoomEditCallback) {
        value = callback
    }
}
