package app.smarthome.presenter

import android.util.Log
import alexa.smarthome.parser.DeviceJsonParser
import app.assistant.presenter.ScopedHolder
import app.jalretra.action.ServiceResult
import kotlinx.coroutines.launch

/**
 * Loads the home-tab sections for the attached listener. When the request fails or throws, the
 * bundled sample sections are shown instead, so the tab is never left blank.
 */
class HomeTabPresenter(
    private val smartHomeService: ManufacturerRepository
) : ScopedHolder<ZoneListListener>(), DeviceListPresenter {

    override fun attachListener(listener: ZoneListListener) {
        value = listener
    }

    override fun loadDevices() {
        job = launch {
            val sections = try {
                when (val response = smartHomeService.getSectionInfo()) {
                    is ServiceResult.Success -> response.data
                    else -> DeviceJsonParser.loadSampleSections()
                }
            } catch (e: Exception) {
                Log.e("KikiError", "getSectionInfo: ", e)
                DeviceJsonParser.loadSampleSections()
            }
            value?.onZonesLoaded(sections)
        }
    }
}
