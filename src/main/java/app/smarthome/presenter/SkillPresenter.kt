package app.smarthome.presenter

import android.util.Log
import app.assistant.presenter.ScopedHolder
import app.jalretra.action.ServiceResult
import kotlinx.coroutines.launch

/**
 * Loads the skill list for the attached view. An empty list, a failure and a thrown exception all
 * end in showEmpty; onLoaded always closes the onStartLoading sent first.
 */
class SkillPresenter(
    private val smartHomeService: ManufacturerRepository
) : ScopedHolder<ZoneView>(), ZonePresenter {

    override fun attachView(view: ZoneView) {
        value = view
    }

    override fun loadZones() {
        value?.onStartLoading()
        job = launch {
            try {
                when (val response = smartHomeService.getListSkill()) {
                    is ServiceResult.Success -> {
                        if (response.data.isEmpty()) {
                            value?.showEmpty()
                        } else {
                            value?.showZones(response.data)
                        }
                    }
                    is ServiceResult.Failure -> value?.showEmpty()
                }
            } catch (e: Exception) {
                Log.e("KikiError", "getListSkill: ", e)
                value?.showEmpty()
            }
            value?.onLoaded()
        }
    }
}
