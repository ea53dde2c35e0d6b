package app.smarthome.presenter

import android.util.Log
import app.assistant.presenter.ScopedHolder
import app.jalretra.action.ServiceResult
import app.voice.engine.RecognitionSession
import kotlinx.coroutines.launch

/**
 * Speaker screen presenter: selectManufacturer asks the device service for the connection state
 * of the speaker with that endpoint id and shows it on the attached view. A thrown exception is
 * reported as a Failure with code -500, like SmartHomePresenter does.
 */
class HomeControllerPresenter(
    private val authenticateUseCase: RecognitionSession,
    private val smartHomeService: ManufacturerRepository,
    private val appType: String,
    private val appSecret: String
) : ScopedHolder<ManufacturerView>(), ManufacturerPresenter {

    override fun attachView(view: ManufacturerView) {
        value = view
    }

    override fun selectManufacturer(id: String) {
        value?.onStartLoading()
        job = launch {
            try {
                when (val response = smartHomeService.getSmartSpeakerInfo(authenticateUseCase, id)) {
                    is ServiceResult.Success -> value?.showLocationAddress(response.data.second)
                    is ServiceResult.Failure -> value?.onError(response)
                }
            } catch (e: Exception) {
                Log.e("KikiError", "getSmartSpeakerInfo: ", e)
                value?.onError(ServiceResult.Failure(e, -500))
            }
            value?.onLoaded()
        }
    }
}
