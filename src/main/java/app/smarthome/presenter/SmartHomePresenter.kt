/*
 * Runs the smart-home manufacturer actions and reports each outcome to every
 * ManufacturerLinkCallback held in items. Each public action launches a coroutine that calls
 * ManufacturerRepository with the RecognitionSession, then notifies the callbacks in a loop.
 * Structure fetches give the repository two new maps; on success, the result data and those same
 * map instances go first to DeviceStateHolder.updateDiscovery and then to the callbacks. Most
 * actions send onStartLoading before launching and onLoaded at the end. A ServiceResult.Failure is
 * passed on unchanged, while a thrown exception is logged and wrapped as ServiceResult.Failure
 * with code -500.
 */
package app.smarthome.presenter

import android.content.Context
import android.util.Log
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.SyncError
import app.audio.ScopedBuffer
import app.jalretra.action.ServiceResult
import app.model.DeviceStateHolder
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.voice.engine.RecognitionSession
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Every action assigns its new coroutine to job, so job holds only the most recently launched one.
 * Callbacks are read from items at each notification, so the set notified depends on what is
 * attached when each loop runs.
 */
class SmartHomePresenter(
    val authenticateUseCase: RecognitionSession,
    val smartHomeService: ManufacturerRepository,
    val sessionData: DeviceStateHolder
) : ScopedBuffer<ManufacturerLinkCallback>(), ManufacturerLinkPresenter {

    /**
     * Resyncs the structure through resyncStructure. The onStartLoading and onLoaded pair is sent
     * only when isResync1Manufacturer is true, so a false call notifies callbacks only of the
     * result.
     */
    override fun onManufacturerLinked(
        isResync1Manufacturer: Boolean,
        manufacture: ParcelableDevice?
    ) {
        if (isResync1Manufacturer) {
            for (listener in items) listener.onStartLoading()
        }
        job = launch {
            val errorType = SyncError.ERROR_RESYNC_STRUCTURE
            val deviceRoot = HashMap<String, Room2>()
            val roomRoot = HashMap<String, Endpoint>()
            try {
                // The argument order differs between calls: the repository takes roomRoot before
                // deviceRoot, updateDiscovery takes deviceRoot before roomRoot, and the callbacks
                // take roomRoot first again; keep this order when editing.
                val useCaseResponse1 =
                    smartHomeService.resyncStructure(authenticateUseCase, roomRoot, deviceRoot)
                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        // Session state is updated before the callbacks are told, so a callback
                        // that reads sessionData inside onGetDeviceAndStructureSuccess already
                        // sees the new discovery.
                        sessionData.updateDiscovery(
                            useCaseResponse1.data,
                            deviceRoot,
                            roomRoot
                        )
                        for (listener in items) listener.onGetDeviceAndStructureSuccess(
                            useCaseResponse1.data,
                            roomRoot,
                            deviceRoot,
                            false
                        )
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onGetDeviceAndStructureError(
                            errorType,
                            useCaseResponse1
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from the repository or from updateDiscovery ends up here and is
                // reported with the same ERROR_RESYNC_STRUCTURE type as a normal failure.
                Log.e("KikiError", "resyncStructureAndDevice: ", e)
                for (listener in items) listener.onGetDeviceAndStructureError(
                    errorType,
                    ServiceResult.Failure(e, -500)
                )
            }
            // This matches the guard above, so onLoaded is sent only when onStartLoading was sent;
            // it runs after both the try and the catch.
            if (isResync1Manufacturer) {
                for (listener in items) listener.onLoaded()
            }
        }
    }

    /**
     * Fetches the structure and devices for the given manufacturer, passing provisionType through
     * unchanged. Errors are tagged ERROR_STRUCTURE, and onLoaded after the try/catch pairs with
     * the onStartLoading sent here.
     */
    override fun linkManufacturer(manufacture: ParcelableDevice, provisionType: Int) {
        for (listener in items) listener.onStartLoading()
        job = launch {
            val errorType = SyncError.ERROR_STRUCTURE
            val deviceRoot = HashMap<String, Room2>()
            val roomRoot = HashMap<String, Endpoint>()
            try {
                val useCaseResponse1 = smartHomeService.getStructureAndDevice(
                    authenticateUseCase,
                    manufacture,
                    roomRoot,
                    deviceRoot, provisionType
                )
                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        sessionData.updateDiscovery(
                            useCaseResponse1.data,
                            deviceRoot,
                            roomRoot
                        )
                        // The final false marks this as a first link; fetchManufacturerDetails and
                        // reloadManufacturers pass true for the same callback.
                        for (listener in items) listener.onGetDeviceAndStructureSuccess(
                            useCaseResponse1.data,
                            roomRoot,
                            deviceRoot,
                            false
                        )
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onGetDeviceAndStructureError(
                            errorType,
                            useCaseResponse1
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("KikiError", "getStructureAndDevice: ", e)
                for (listener in items) listener.onGetDeviceAndStructureError(
                    errorType,
                    ServiceResult.Failure(e, -500)
                )
            }
            for (listener in items) listener.onLoaded()
        }
    }

    /**
     * Fetches the full manufacturer list and reports it through onReloadManufacturesSuccess or
     * onReloadManufacturesFail. No loading callbacks are sent.
     */
    override fun unlinkManufacturer(manufacture: ParcelableDevice?) {
        job = launch {
            try {
                val useCaseResponse1 = smartHomeService.getAllManufactureList(authenticateUseCase)
                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        for (listener in items) listener.onReloadManufacturesSuccess(
                            useCaseResponse1.data
                        )
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onReloadManufacturesFail(
                            useCaseResponse1
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("KikiError", "reloadManufactures: ", e)
                for (listener in items) listener.onReloadManufacturesFail(
                    ServiceResult.Failure(e, -500)
                )
            }
        }
    }

    /**
     * Asks the repository to unlink the given manufacturer and reports onUnlinkSuccess or
     * onUnlinkFail, bracketed by onStartLoading and onLoaded.
     */
    override fun fetchAuthorizationUrl(manufacture: ParcelableDevice) {
        for (listener in items) listener.onStartLoading()
        job = launch {
            try {
                val useCaseResponse1 = smartHomeService.unlink(authenticateUseCase, manufacture)
                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        for (listener in items) listener.onUnlinkSuccess()
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onUnlinkFail(useCaseResponse1)
                    }
                }
            } catch (e: Exception) {
                Log.e("KikiError", "unlink: ", e)
                for (listener in items) listener.onUnlinkFail(ServiceResult.Failure(e, -500))
            }
            for (listener in items) listener.onLoaded()
        }
    }

    /**
     * Re-fetches one manufacturer's structure with a fixed syncType of 1 and tags failures
     * ERROR_RESYNC.
     */
    override fun fetchManufacturerDetails(manufacture: ParcelableDevice) {
        for (listener in items) listener.onStartLoading()
        job = launch {
            val errorType = SyncError.ERROR_RESYNC
            val deviceRoot = HashMap<String, Room2>()
            val roomRoot = HashMap<String, Endpoint>()
            try {
                val useCaseResponse1 =
                    smartHomeService.getStructureAndDevice(authenticateUseCase, manufacture, roomRoot, deviceRoot, 1)

                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        sessionData.updateDiscovery(
                            useCaseResponse1.data,
                            deviceRoot,
                            roomRoot
                        )
                        // This passes true, where linkManufacturer passes false. This
                        // call passes syncType 1, the resync that the ERROR_RESYNC retry also uses.
                        for (listener in items) listener.onGetDeviceAndStructureSuccess(
                            useCaseResponse1.data,
                            roomRoot,
                            deviceRoot,
                            true
                        )
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onGetDeviceAndStructureError(
                            errorType,
                            useCaseResponse1
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("KikiError", "resync: ", e)
                for (listener in items) listener.onGetDeviceAndStructureError(
                    errorType,
                    ServiceResult.Failure(e, -500)
                )
            }
            for (listener in items) listener.onLoaded()
        }
    }

    /**
     * Uploads the locally built action-log JSON and, only after a successful upload, clears the
     * local log. Any failure, whether a Failure result or an exception, leaves the stored log
     * untouched, so it can be sent again on a later call.
     */
    override fun sendActionLog(context: Context) {
        job = launch {
            try {
                val res = AnalyticsLogger.buildActionLogJson(context)
                // An empty JSON string means there is nothing to send, so neither the upload nor
                // the clearing happens.
                if (res.length > 0) {
                    val useCaseResponse1 = smartHomeService.sendActionLog(authenticateUseCase, res)
                    if (useCaseResponse1 is ServiceResult.Success) {
                        // Log sent: clear the local log table and its sequence
                        if (ActionLogStore.instance == null) {
                            // The store is created on demand, so that clearing still works when
                            // nothing else has created the shared instance yet.
                            ActionLogStore.instance = ActionLogStore(context)
                        }
                        // The instance is set just above, so the non-null assertion holds unless
                        // another thread resets it in between.
                        val logStore = ActionLogStore.instance!!
                        // Passing null as the where clause deletes every row. If database is null,
                        // both deletes are skipped through the safe call.
                        logStore.database?.delete("logTbl", null, null)
                        // Removing the logTbl row from SQLite's AUTOINCREMENT bookkeeping table
                        // makes new log ids start again from 1.
                        logStore.database?.delete("SQLITE_SEQUENCE", "NAME = ?", arrayOf("logTbl"))
                    }
                }
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    /**
     * Loads the manufacturer list. isLoading does not control the loading callbacks; it is only
     * passed as the second argument of onGetManufacturesSuccess.
     */
    override fun setLoading(isLoading: Boolean) {
        for (listener in items) listener.onStartLoading()
        job = launch {
            try {
                val useCaseResponse1 = smartHomeService.getAllManufactureList(authenticateUseCase)

                // onLoaded is sent before the result is dispatched, so callbacks see loading end
                // and then the success or error.
                for (listener in items) listener.onLoaded()
                when (useCaseResponse1) {
                    is ServiceResult.Success -> for (listener in items) listener.onGetManufacturesSuccess(
                        useCaseResponse1.data, isLoading
                    )

                    is ServiceResult.Failure -> for (listener in items) listener.onGetManufacturesError(
                        useCaseResponse1
                    )
                }
            } catch (e: Exception) {
                // The exception path keeps the same order as the normal path: onLoaded first, then
                // the wrapped error.
                for (listener in items) listener.onLoaded()
                Log.e("KikiError", "getManufactures: ", e)
                for (listener in items) listener.onGetManufacturesError(
                    ServiceResult.Failure(e, -500)
                )
            }
        }
    }

    /**
     * Loads the linked manufacturers, picks the first one whose name contains "lumi", then either
     * requests an authorization URL when it is offline or resyncs its structure when it is online.
     * Every branch that returns early sends its own onLoaded, and the rest share the single
     * onLoaded at the end, so each of these paths sends onLoaded once after the onStartLoading
     * sent here.
     */
    override fun reloadManufacturers() {
        for (listener in items) listener.onStartLoading()
        job = launch {
            val errorType = SyncError.ERROR_RESYNC
            // When the fetch fails or throws, that path reports its error, sends onLoaded and
            // returns, so only an empty successful list reaches the empty check below.
            var linkedList: List<ParcelableDevice> = ArrayList()

            try {
                val useCaseResponse1 = smartHomeService.getAllManufactureList(authenticateUseCase)
                when (useCaseResponse1) {
                    is ServiceResult.Success -> {
                        linkedList = useCaseResponse1.data
                        // The list is reported with true before the search, so callbacks get it
                        // even when the later steps fail or find no match.
                        for (listener in items) listener.onGetManufacturesSuccess(linkedList, true)
                    }

                    is ServiceResult.Failure -> {
                        for (listener in items) listener.onGetManufacturesError(useCaseResponse1)
                        for (listener in items) listener.onLoaded()
                        return@launch
                    }
                }
            } catch (e: Exception) {
                Log.e("KikiError", "openDeeplink: ", e)
                for (listener in items) listener.onGetManufacturesError(
                    ServiceResult.Failure(e, -500)
                )
                for (listener in items) listener.onLoaded()
                return@launch
            }

            // danh sách trống: báo lỗi và dừng
            if (linkedList.isEmpty()) {
                for (listener in items) listener.onGetManufacturesError(
                    ServiceResult.Failure(
                        Exception("Danh sách liên kết trống"),
                        -500
                    )
                )
                for (listener in items) listener.onLoaded()
                return@launch
            }

            //tìm kiếm lumi
            var toRetry: ParcelableDevice? = null
            // For the names ["Hue", "Lumi Hub", "LUMI Pro"], the second entry is chosen and the
            // loop stops, so the third is never looked at.
            for (manufacture in linkedList) {
                // The first match wins. The name is lowercased with the root locale before the
                // substring test, so "Lumi" and "LUMI" both match.
                if (manufacture.name.lowercase(Locale.ROOT).contains("lumi")) {
                    toRetry = manufacture
                    break
                }
            }

            if (toRetry == null) {
                //ds liên kết khác 0, nhưng ko tìm thấy lumi
                for (listener in items) listener.onCannotConnectLumi()
            } else {
                // online decides the next request. An offline match needs authorization again, so
                // its URL is fetched; an online match gets a structure resync.
                if (!toRetry.online) {
                    try {
                        val useCaseResponse1 = smartHomeService.getManufacturerAuthorizationURL(authenticateUseCase, toRetry)
                        when (useCaseResponse1) {
                            is ServiceResult.Success -> {
                                // The chosen manufacturer is passed with the URL, so the callback
                                // knows which one the URL is for.
                                for (listener in items) listener.onGetManufacturerAuthorizationURLSuccess(
                                    useCaseResponse1.data, toRetry
                                )
                            }

                            is ServiceResult.Failure -> for (listener in items) listener.onGetManufacturerAuthorizationURLError(
                                useCaseResponse1
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("KikiError", "openDeeplink: ", e)
                        for (listener in items) listener.onGetManufacturerAuthorizationURLError(
                            ServiceResult.Failure(e, -500)
                        )
                    }
                } else {
                    val deviceRoot = HashMap<String, Room2>()
                    val roomRoot = HashMap<String, Endpoint>()

                    try {
                        // This uses the same syncType 1, error type and true flag as
                        // fetchManufacturerDetails, so an online match is handled like a manual
                        // resync.
                        val useCaseResponse1 =
                            smartHomeService.getStructureAndDevice(authenticateUseCase, toRetry, roomRoot, deviceRoot, 1)
                        when (useCaseResponse1) {
                            is ServiceResult.Success -> {
                                sessionData.updateDiscovery(
                                    useCaseResponse1.data,
                                    deviceRoot,
                                    roomRoot
                                )
                                for (listener in items) listener.onGetDeviceAndStructureSuccess(
                                    useCaseResponse1.data,
                                    roomRoot,
                                    deviceRoot,
                                    true
                                )
                            }

                            is ServiceResult.Failure -> for (listener in items) listener.onGetDeviceAndStructureError(
                                errorType,
                                useCaseResponse1
                            )
                        }
                    } catch (e: Exception) {
                        // Exceptions here are caught inside the branch, so control still reaches
                        // the final onLoaded.
                        Log.e("KikiError", "openDeeplink: ", e)
                        for (listener in items) listener.onGetDeviceAndStructureError(
                            errorType,
                            ServiceResult.Failure(e, -500)
                        )
                    }
                }
            }

            // This is reached after the no-match callback, the authorization-URL branch and the
            // resync branch.
            for (listener in items) listener.onLoaded()
        }
    }

    /**
     * Requests the authorization URL for the given manufacturer and sends it back together with
     * that manufacturer. No loading callbacks are sent, unlike the similar branch in
     * reloadManufacturers.
     */
    override fun selectManufacturer(manufacture: ParcelableDevice) {
        job = launch {
            try {
                val useCaseResponse1 = smartHomeService.getManufacturerAuthorizationURL(authenticateUseCase, manufacture)
                when (useCaseResponse1) {
                    is ServiceResult.Success -> for (listener in items) listener.onGetManufacturerAuthorizationURLSuccess(
                        useCaseResponse1.data, manufacture
                    )

                    is ServiceResult.Failure -> for (listener in items) listener.onGetManufacturerAuthorizationURLError(
                        useCaseResponse1
                    )
                }
            } catch (e: Exception) {
                Log.e("KikiError", "getManufacturerAuthorizationURL: ", e)
                for (listener in items) listener.onGetManufacturerAuthorizationURLError(
                    ServiceResult.Failure(e, -500)
                )
            }
        }
    }


    /**
     * Adds a callback to items. Only callbacks attached before a notification loop runs receive
     * that notification.
     */
    override fun attachLinkCallback(callback: ManufacturerLinkCallback) {
        items.add(callback)
    }


    /**
     * Removes a callback from items. A coroutine that is still running skips the removed callback
     * from its next notification on.
     */
    override fun detachLinkCallback(callback: ManufacturerLinkCallback) {
        items.remove(callback)
    }
}
